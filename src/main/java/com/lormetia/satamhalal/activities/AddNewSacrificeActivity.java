/*
 * Lets the user create a new sacrifice listing or edit an existing one, and uploads it as a
 * multipart request. onCreate reads the OPENTYPE extra to choose the mode. It fills four option
 * lists, either with one blank row each or from the stored Sacrifice, and binds each list to its
 * own AddSacrificesAdapter. The more buttons and section switches then change those same lists and
 * notify the adapters. The submit button needs an image file, either picked or downloaded and
 * saved in edit mode, before addSacrifices builds the parts and hands the call to uploadResult.
 */
package com.lormetia.satamhalal.activities;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.adapter.AddSacrificesAdapter;
import com.lormetia.satamhalal.pojo.AddSacrificesItem;
import com.lormetia.satamhalal.pojo.Cocking;
import com.lormetia.satamhalal.pojo.Sacrifice;
import com.lormetia.satamhalal.pojo.Size;
import com.lormetia.satamhalal.pojo.Slice;
import com.lormetia.satamhalal.utils.MyWebService;

import de.hdodenhof.circleimageview.CircleImageView;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewSacrificeActivity extends AppCompatActivity {
    @BindView(R.id.continueBuy2)
    Button continueBuy2;
    @BindView(R.id.type)
    EditText type;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.info)
    EditText info;
    @BindView(R.id.meatPrice)
    EditText meatPrice;
    @BindView(R.id.add_profile_image)
    Button addProfileImage;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.bowelsSwitch)
    Switch bowelsSwitch;
    @BindView(R.id.meatSwitch)
    Switch meatSwitch;
    @BindView(R.id.shinSwitch)
    Switch shinSwitch;
    @BindView(R.id.headSwitch)
    Switch headSwitch;
    /**
     * The picture chosen or loaded on this visit; a new visit starts without one.
     */
    private File imageFile;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.size2Recycler)
    RecyclerView sizeRecycler;
    @BindView(R.id.packageRecycler)
    RecyclerView packageRecycler;
    @BindView(R.id.cockingRecycler)
    RecyclerView cockingRecycler;
    @BindView(R.id.sliceRecycler)
    RecyclerView sliceRecycler;
    @BindView(R.id.moreSize)
    Button moreSize;
    @BindView(R.id.morePackage)
    Button morePackage;
    @BindView(R.id.moreCocking)
    Button moreCocking;
    @BindView(R.id.moreSlice)
    Button moreSlice;
    @BindView(R.id.sizeSwitch)
    Switch sizeSwitch;
    @BindView(R.id.hideSize)
    LinearLayout hideSize;
    @BindView(R.id.packageSwitch)
    Switch packageSwitch;
    @BindView(R.id.hidePackage)
    LinearLayout hidePackage;
    @BindView(R.id.cockingSwitch)
    Switch cockingSwitch;
    @BindView(R.id.hideCocking)
    LinearLayout hideCocking;
    @BindView(R.id.sliceSwitch)
    Switch sliceSwitch;
    @BindView(R.id.hideSlice)
    LinearLayout hideSlice;
    @BindView(R.id.hideMeat)
    LinearLayout hideMeat;

    /**
     * The four option lists are the same objects given to the adapters in addAdapters, so every
     * change to a list must be followed by the matching notify call on its adapter.
     */
    private List<AddSacrificesItem> cockingList;
    private List<AddSacrificesItem> sizeList;
    private List<AddSacrificesItem> slicesList;
    private List<AddSacrificesItem> packageList;
    private AddSacrificesAdapter cockingAdapter;
    private AddSacrificesAdapter packageAdapter;
    private AddSacrificesAdapter sizeAdapter;
    private AddSacrificesAdapter slicesAdapter;
    /**
     * Intent extra key that selects the mode; when the extra is missing, the screen opens in
     * create mode.
     */
    public static final String OPENTYPE = "openType";
    /**
     * True for a new listing and false when editing storedSacrifice. It is chosen once in onCreate
     * and later decides between addSacrifice and editSacrifice on submit.
     */
    private boolean createNew = true;
    /**
     * Set only in edit mode, from the intent extra. It supplies the prefilled values and the id
     * sent to editSacrifice.
     */
    private Sacrifice storedSacrifice;
    /**
     * Intent extra key holding the Serializable Sacrifice to edit; it is read only when OPENTYPE
     * is false.
     */
    public static final String STOREDSacrifice = "STOREDSacrifice";
    /**
     * Assigned only in edit mode, in addStoredList.
     */
    private Target storedImageTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_sacrifices_fragment);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        addProfileImage.setOnClickListener(v -> addImage());
        profileImage.setOnClickListener(v -> addImage());
        createNew = getIntent().getBooleanExtra(OPENTYPE, true);
        if (createNew) {
            toolbarTitle.setText("إضافة الذبائح");

            // The lists are created before they are filled, and the adapters are built last,
            // because each adapter receives the list object itself. In create mode each section
            // starts with one blank row to type into.
            initializeLists();
            addEmptyList();
            addAdapters();
        } else {
            toolbarTitle.setText("تعديل الذبائح");
            continueBuy2.setText("حفظ التعديلات");
            storedSacrifice = (Sacrifice) getIntent().getSerializableExtra(STOREDSacrifice);
            initializeLists();
            addStoredList();
            addAdapters();
        }

        // Submission needs an image file. In edit mode that file is set only after the stored
        // picture has downloaded and been saved, so tapping too early shows the pick-an-image
        // toast.
        continueBuy2.setOnClickListener(v -> {
                    if (imageFile != null) {
                        addSacrifices();
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), "يجب ان تختار صوره للذبيحة", Toast.LENGTH_LONG).show();
                    }

                }
        );
        // Each more button appends a blank row and notifies only that new position; with 2 rows,
        // for example, the new row goes in at index 2.
        moreCocking.setOnClickListener(v -> {
            cockingList.add(new AddSacrificesItem("", ""));
            cockingAdapter.notifyItemInserted(cockingList.size() - 1);
        });
        moreSize.setOnClickListener(v -> {
            sizeList.add(new AddSacrificesItem("", ""));
            sizeAdapter.notifyItemInserted(sizeList.size() - 1);
        });
        morePackage.setOnClickListener(v -> {
            packageList.add(new AddSacrificesItem("", ""));
            packageAdapter.notifyItemInserted(packageList.size() - 1);
        });
        moreSlice.setOnClickListener(v -> {
            slicesList.add(new AddSacrificesItem("", ""));
            slicesAdapter.notifyItemInserted(slicesList.size() - 1);
        });
        // Turning a section on shows it and resets its list to one blank row. Turning it off hides
        // it and empties the list, so that section sends no fields on submit.
        sizeSwitch.setOnClickListener(v -> {
            if (sizeSwitch.isChecked()) {
                hideSize.setVisibility(View.VISIBLE);
                sizeList.clear();
                sizeList.add(new AddSacrificesItem("", ""));
                sizeAdapter.notifyItemInserted(0);
            } else {
                hideSize.setVisibility(View.GONE);
                // The size is read before clear so the removal notice covers every row that was
                // shown; with 3 rows, positions 0 to 2 are removed.
                int size = sizeList.size();
                sizeList.clear();
                sizeAdapter.notifyItemRangeRemoved(0, size);
            }
        });
        packageSwitch.setOnClickListener(v -> {
            if (packageSwitch.isChecked()) {
                hidePackage.setVisibility(View.VISIBLE);
                packageList.clear();
                packageList.add(new AddSacrificesItem("", ""));
                packageAdapter.notifyItemInserted(0);
            } else {
                hidePackage.setVisibility(View.GONE);
                int size = packageList.size();
                packageList.clear();
                packageAdapter.notifyItemRangeRemoved(0, size);
            }
        });
        sliceSwitch.setOnClickListener(v -> {
            if (sliceSwitch.isChecked()) {
                hideSlice.setVisibility(View.VISIBLE);
                slicesList.clear();
                slicesList.add(new AddSacrificesItem("", ""));
                slicesAdapter.notifyItemInserted(0);
            } else {
                hideSlice.setVisibility(View.GONE);
                int size = slicesList.size();
                slicesList.clear();
                slicesAdapter.notifyItemRangeRemoved(0, size);
            }
        });
        cockingSwitch.setOnClickListener(v -> {
            if (cockingSwitch.isChecked()) {
                hideCocking.setVisibility(View.VISIBLE);
                cockingList.clear();
                cockingList.add(new AddSacrificesItem("", ""));
                cockingAdapter.notifyItemInserted(0);
            } else {
                hideCocking.setVisibility(View.GONE);
                int size = cockingList.size();
                cockingList.clear();
                cockingAdapter.notifyItemRangeRemoved(0, size);
            }
        });
        // Turning meat off clears the price field, which addSacrifices then sends as "0".
        meatSwitch.setOnClickListener(v -> {
            if (meatSwitch.isChecked()) {
                hideMeat.setVisibility(View.VISIBLE);
            } else {
                meatPrice.setText("");
                hideMeat.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gives each of the four sections one empty row in create mode; it must run after
     * initializeLists.
     */
    private void addEmptyList() {
        sizeList.add(new AddSacrificesItem("", ""));
        packageList.add(new AddSacrificesItem("", ""));
        cockingList.add(new AddSacrificesItem("", ""));
        slicesList.add(new AddSacrificesItem("", ""));
    }

    /**
     * Copies each stored size, package, cocking and slice into its row list as a name and price
     * pair, then fills the text fields and the head, bowels and shin switches. It runs before
     * addAdapters, so the adapters start with these rows and no notify calls are needed.
     */
    private void addStoredList() {
        for (Size size : storedSacrifice.getSizes()) {
            sizeList.add(new AddSacrificesItem(size.getName(), size.getPrice()));
        }
        for (com.lormetia.satamhalal.pojo.Package size : storedSacrifice.getPackages()) {
            packageList.add(new AddSacrificesItem(size.getName(), size.getPrice()));
        }
        for (Cocking size : storedSacrifice.getCocking()) {
            cockingList.add(new AddSacrificesItem(size.getName(), size.getPrice()));
        }
        for (Slice size : storedSacrifice.getSlices()) {
            slicesList.add(new AddSacrificesItem(size.getName(), size.getPrice()));
        }
        type.setText(storedSacrifice.getName());
        price.setText(storedSacrifice.getPrice());
        meatPrice.setText(storedSacrifice.getMincementPrice());
        info.setText(storedSacrifice.getDescription());
        headSwitch.setChecked(storedSacrifice.getHead());
        bowelsSwitch.setChecked(storedSacrifice.getBowels());
        shinSwitch.setChecked(storedSacrifice.getShin());
        // Picasso keeps its Target only weakly, so the screen holds it until the image arrives.
        storedImageTarget = getTarget(storedSacrifice.getImagePath());
        Picasso.get().load(storedSacrifice.getImagePath()).into(storedImageTarget);
    }

    private void initializeLists() {
        sizeList = new ArrayList<>();
        packageList = new ArrayList<>();
        cockingList = new ArrayList<>();
        slicesList = new ArrayList<>();
    }

    /**
     * Must run after the lists are filled and before any more or switch handler fires, since those
     * handlers call methods on the adapters.
     */
    private void addAdapters() {
        sizeAdapter = new AddSacrificesAdapter(this, sizeList);
        sizeRecycler.setLayoutManager(new LinearLayoutManager(this));
        sizeRecycler.setAdapter(sizeAdapter);
        slicesAdapter = new AddSacrificesAdapter(this, slicesList);
        sliceRecycler.setLayoutManager(new LinearLayoutManager(this));
        sliceRecycler.setAdapter(slicesAdapter);
        cockingAdapter = new AddSacrificesAdapter(this, cockingList);
        cockingRecycler.setLayoutManager(new LinearLayoutManager(this));
        cockingRecycler.setAdapter(cockingAdapter);
        packageAdapter = new AddSacrificesAdapter(this, packageList);
        packageRecycler.setLayoutManager(new LinearLayoutManager(this));
        packageRecycler.setAdapter(packageAdapter);
    }

    /**
     * Shows the touch-blocking loader first. The server response, a network failure and the
     * empty-size dialog each close it again.
     */
    private void addSacrifices() {
        openLoadingDialog();
        // At least one size row is required; otherwise the request is not sent and showDialog runs
        // instead.
        if (sizeAdapter.getAddSacrificesItems().size() > 0) {
            // user data shared preferences object to store user data
            SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", MODE_PRIVATE);
            // type server token
            String user_token = prefs.getString("user_server_token", "");
            // The saved token is sent as a Bearer authorization value.
            String token = "Bearer " + user_token;
            MyWebService service = MyWebService.retrofit.create(MyWebService.class);
            // personal data
            RequestBody nameP = RequestBody.create(MediaType.parse("text/plain")
                    , type.getText().toString());
            RequestBody priceP = RequestBody.create(MediaType.parse("text/plain")
                    , price.getText().toString());
            RequestBody infoP = RequestBody.create(MediaType.parse("text/plain")
                    , info.getText().toString());
            // An empty meat price field is sent as "0" instead of an empty part.
            RequestBody meatP = RequestBody.create(MediaType.parse("text/plain")
                    , meatPrice.getText().toString().isEmpty() ? "0" : meatPrice.getText().toString());
            // Each switch is encoded as "1" when checked and "0" otherwise.
            RequestBody head = RequestBody.create(MediaType.parse("text/plain")
                    , headSwitch.isChecked() ? "1" : "0");
            RequestBody bowels = RequestBody.create(MediaType.parse("text/plain")
                    , bowelsSwitch.isChecked() ? "1" : "0");
            RequestBody shin = RequestBody.create(MediaType.parse("text/plain")
                    , shinSwitch.isChecked() ? "1" : "0");
            //image file
            MultipartBody.Part fileToUpload = null;
            // The image part is attached only if the file still exists on disk; otherwise null is
            // passed as that argument.
            if (imageFile != null && imageFile.exists()) {
                RequestBody imagePart = RequestBody.create(MediaType.parse("image/*"), imageFile);
                fileToUpload = MultipartBody.Part.createFormData("image", imageFile.getName(), imagePart);
            }

            if (createNew) {
                // Arguments are matched by position to the MyWebService method, so info is passed
                // before price here.
                uploadResult(service.addSacrifice(token, nameP, infoP, priceP, meatP
                        , shin, bowels, head, fileToUpload
                        , createPartFromArray(sizeAdapter.getAddSacrificesItems(), "sizes[")
                        , createPartFromArray(cockingAdapter.getAddSacrificesItems(), "cockings[")
                        , createPartFromArray(packageAdapter.getAddSacrificesItems(), "packages[")
                        , createPartFromArray(slicesAdapter.getAddSacrificesItems(), "slices[")));
            } else {
                // Edit mode sends the same parts plus the stored id, turned into a string by
                // concatenation.
                uploadResult(service.editSacrifice(token, "" + storedSacrifice.getId(), nameP, infoP, priceP, meatP
                        , shin, bowels, head, fileToUpload
                        , createPartFromArray(sizeAdapter.getAddSacrificesItems(), "sizes[")
                        , createPartFromArray(cockingAdapter.getAddSacrificesItems(), "cockings[")
                        , createPartFromArray(packageAdapter.getAddSacrificesItems(), "packages[")
                        , createPartFromArray(slicesAdapter.getAddSacrificesItems(), "slices[")));
            }
        } else {
            showDialog();
        }
    }

    /**
     * Enqueues the call so it runs in the background, with callbacks on the main thread. Success
     * shows a toast and finishes the screen. A server error shows the message field of the JSON
     * error body, and a transport failure shows a generic error and logs it.
     */
    private void uploadResult(Call<Object> userCall) {
        userCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                if (response.isSuccessful()) {
                    uploadSucceeded();
                } else {
                    // show the error message returned by the server
                    try {
                        if (response.errorBody() != null) {
                            // If the error body is not JSON or has no message key, the exception's
                            // own message is shown instead; if there is no error body, nothing is
                            // shown.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext()
                                    , errorObj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext()
                                , e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after both branches, so the touch block is lifted even when the screen is
                // finishing.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), getString(R.string.error_in_download_data)
                        , Toast.LENGTH_SHORT).show();
                // Log error here since request failed
                Log.d("Retrofit", t.toString());
            }
        });
    }


    /**
     * Turns one option list into form fields named prefix, index, then ][name] or ][price]; for
     * "sizes[", row 0 gives sizes[0][name] and sizes[0][price]. Rows with a null or empty name are
     * skipped, but the index still counts list positions, so rows A, blank, B produce indexes 0
     * and 2. LinkedHashMap keeps the rows in list order, with each name before its price.
     */
    private LinkedHashMap<String, RequestBody> createPartFromArray(List<AddSacrificesItem> addSacrificesItems, String prefix) {
        LinkedHashMap<String, RequestBody> requestBodyMap = new LinkedHashMap<String, RequestBody>();
        for (int i = 0; i < addSacrificesItems.size(); i++) // add named items to the request map
        {
            if (addSacrificesItems.get(i).getName() != null && !addSacrificesItems.get(i).getName().isEmpty()) {
                RequestBody price = RequestBody.create(MediaType.parse("text/plain"), addSacrificesItems.get(i).getPrice());
                RequestBody name = RequestBody.create(MediaType.parse("text/plain"), addSacrificesItems.get(i).getName());
                String key = prefix + i + "][name]";
                requestBodyMap.put(key, name);
                key = prefix + i + "][price]";
                requestBodyMap.put(key, price);
            }

        }
        return requestBodyMap;
    }

    /**
     * Finishing ends this activity once the server has accepted the listing.
     */
    private void uploadSucceeded() {
        Toast.makeText(MyApplication.getAppContext(), "شكرا لقد تم رفع البيانات بنجاح", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    /**
     * Reached when there is no size row. It first lifts the loader that addSacrifices opened, then
     * shows the dialog, whose yes view only dismisses it.
     */
    private void showDialog() {
        closeLoadDialog();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.verification_failed_dialog, null);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.show();
        TextView yes = mView.findViewById(R.id.yes);
        yes.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Without storage write permission it hands off to setPermission, whose grant callback calls
     * this method again. With permission it opens the bottom picker, which includes a camera tile.
     */
    public void addImage() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            setPermission();
        } else {
            TedBottomPicker bottomPicker = new TedBottomPicker.Builder(AddNewSacrificeActivity.this)
                    .setOnImageSelectedListener(uri -> {
                        // here is selected image uri
                        try {

                            // Decoding uses MediaStore below API 28 (P) and ImageDecoder from P
                            // onward.
                            Bitmap selectedImage = (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) ? MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri) :
                                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(this.getContentResolver(), uri));

                            profileImage.setImageBitmap(selectedImage);
                            profileImage.setVisibility(View.VISIBLE);
                            addProfileImage.setVisibility(View.GONE);
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // The picked image is recompressed to JPEG at quality 40 and written
                            // to the same test.jpg in the app's external pictures folder, so each
                            // new pick replaces the last one.
                            selectedImage.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                            imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "test.jpg");
                            imageFile.createNewFile();
                            FileOutputStream fo = new FileOutputStream(imageFile);
                            fo.write(bytes.toByteArray());
                            fo.close();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    })
                    .setPeekHeight(1400).showTitle(false).setEmptySelectionText("انت لم تختار اى صوره حتى الان")
                    .showCameraTile(true)
                    .setCompleteButtonText("Done")
                    .create();
            bottomPicker.show(getSupportFragmentManager());

        }
    }

    /**
     * Requests storage write permission through TedPermission. A grant reopens addImage, and a
     * denial lists the denied permissions in a toast.
     */
    private void setPermission() {


        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                AddNewSacrificeActivity.this.addImage();

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(MyApplication.getAppContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates main_menu into the toolbar that onCreate set as the action bar.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The backImage item closes the screen; any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.backImage:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches, so no second submit or edit can happen
     * while the request runs; closeLoadDialog must clear it afterwards.
     */
    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Calling this when the loader is already hidden leaves the screen in the same state.
     */
    private void closeLoadDialog() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the Picasso target for edit mode. When the stored image arrives it is shown, then
     * saved under external storage at the relative path url, and that file becomes imageFile so
     * the submit check passes.
     */
    private Target getTarget(final String url) {
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                addProfileImage.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);
                profileImage.setImageBitmap(bitmap);
                File storageDir = Environment.getExternalStorageDirectory();
                // url is joined to the storage root as a relative path; images/a.jpg, for example,
                // becomes root/images/a.jpg.
                File target = new File(storageDir.getPath() + "/" + url);
                try {
                    // A path that resolves outside the storage root, such as one with ../
                    // segments, is refused and imageFile stays unchanged, so the user has to pick
                    // an image.
                    if (!isInsideFolder(storageDir, target)) {
                        Log.e("IOException", "Image path outside storage folder: " + url);
                        return;
                    }
                } catch (IOException e) {
                    Log.e("IOException", "Cannot resolve image path: " + url);
                    return;
                }
                // Set before the write, so it keeps this path even if the write below throws.
                imageFile = target;

                try {
                    imageFile.createNewFile();
                    FileOutputStream ostream = new FileOutputStream(imageFile);
                    // Saved as JPEG at quality 80, unlike the quality 40 used for picked images.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                    ostream.flush();
                    ostream.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getLocalizedMessage());
                }

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {


            }
        };
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. A separator is
     * appended to the base so a sibling such as /data/app2 does not match the base /data/app, and
     * the base path itself also fails the check. Canonicalising can throw IOException, which the
     * caller treats as a rejection.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }


}
