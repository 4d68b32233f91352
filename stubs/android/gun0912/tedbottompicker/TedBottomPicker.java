// Stand-in for TedBottomPicker (the library can't be had here): a bottom sheet that lists the device's images
// from MediaStore in a grid (after an optional camera tile); tapping one hands its content Uri to the listener.
package gun0912.tedbottompicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class TedBottomPicker extends BottomSheetDialogFragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private static final int REQUEST_CAMERA = 7301;
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (builder != null && builder.peekHeight > 0) {
            dialog.getBehavior().setPeekHeight(builder.peekHeight);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder == null) {
            // Recreated by the system without its builder: nothing to hand the choice to.
            dismissAllowingStateLoss();
            return root;
        }
        if (builder.showTitle) {
            TextView title = new TextView(context);
            title.setText("اختر صورة");
            title.setTextSize(18);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
        }
        List<Uri> images = queryImages();
        if (images.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText(builder.emptySelectionText);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(pad, 4 * pad, pad, 4 * pad);
            root.addView(empty);
        }
        if (builder.showCameraTile) {
            images.add(0, null);
        }
        if (images.isEmpty()) {
            return root;
        }
        GridView grid = new GridView(context);
        grid.setNestedScrollingEnabled(true);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(pad / 2);
        grid.setVerticalSpacing(pad / 2);
        grid.setAdapter(new ImageAdapter(images, getResources().getDisplayMetrics().widthPixels / 3 - pad));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Uri uri = images.get(position);
            if (uri == null) {
                openCamera();
            } else {
                select(uri);
            }
        });
        root.addView(grid);
        return root;
    }

    private List<Uri> queryImages() {
        List<Uri> images = new ArrayList<>();
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = requireContext().getContentResolver().query(base,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(base, cursor.getLong(0)));
            }
        } catch (SecurityException e) {
            // Without the storage permission no images can be listed.
        }
        return images;
    }

    private void openCamera() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // No camera app: the tile does nothing.
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the data extra, so
        // that thumbnail is what gets saved and picked here. TedBottomPicker itself gives the
        // camera a file to write the full-size photo to.
        Bitmap photo = data.getParcelableExtra("data");
        if (photo != null) {
            String saved = MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), photo, "camera", null);
            if (saved != null) {
                select(Uri.parse(saved));
            }
        }
    }

    private void select(Uri uri) {
        if (builder.listener != null) {
            builder.listener.onImageSelected(uri);
        }
        dismissAllowingStateLoss();
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    private static final class ImageAdapter extends BaseAdapter {

        private final List<Uri> images;
        private final int size;

        ImageAdapter(List<Uri> images, int size) {
            this.images = images;
            this.size = size;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            Uri uri = images.get(position);
            if (uri == null) {
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageURI(uri);
            }
            return view;
        }
    }

    public static class Builder {

        private OnImageSelectedListener listener;
        private int peekHeight;
        private boolean showTitle = true;
        private String emptySelectionText = "";
        private boolean showCameraTile = true;

        // The picker takes its context from the screen that shows it.
        public Builder(Context context) {
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setEmptySelectionText(String emptySelectionText) {
            this.emptySelectionText = emptySelectionText;
            return this;
        }

        public Builder showCameraTile(boolean showCameraTile) {
            this.showCameraTile = showCameraTile;
            return this;
        }

        // Only a multi-image picker shows a complete button; this one picks a single image.
        public Builder setCompleteButtonText(String completeButtonText) {
            return this;
        }

        public TedBottomPicker create() {
            TedBottomPicker picker = new TedBottomPicker();
            picker.builder = this;
            return picker;
        }
    }
}
