package com.lormetia.satamhalal.admin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.lormetia.satamhalal.AppTestBase;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.UserConstant;
import com.lormetia.satamhalal.activities.AddNewSacrificeActivity;
import com.lormetia.satamhalal.activities.AdminMainActivity;
import com.lormetia.satamhalal.activities.EntryActivity;
import com.lormetia.satamhalal.activities.HolderActivity;
import com.lormetia.satamhalal.pojo.Sacrifice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Admin login, the admin home and the city's sacrifices (list, add, edit, delete) against the backend stand-in. */
public class AdminSacrificesTest extends AppTestBase {

    /**
     * A path relative to the working directory; Media serves it to the picker and setImage hands
     * it to the form.
     */
    private static final File IMAGE = new File("stubs/backend/images/naimi.png");

    /** The device's pictures as MediaStore lists them: one image. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns one row with _id 7, whatever the URI or selection, so the picker
         * lists exactly one image.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            c.addRow(new Object[]{7L});
            return c;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        /**
         * Opens the same PNG read-only for any URI and mode.
         */
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(IMAGE, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void setImage(AddNewSacrificeActivity add, File file) throws Exception {
        // Sets the private imageFile field by reflection, so a send passes the image check without
        // the picker.
        Field f = AddNewSacrificeActivity.class.getDeclaredField("imageFile");
        f.setAccessible(true);
        f.set(add, file);
    }

    private static SharedPreferences warsha() {
        return MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
    }

    /**
     * Removes the intent from the queue, so each call returns the next activity started, or null
     * when none is left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String started(Activity a) {
        return next(a).getComponent().getClassName();
    }

    private static void idle() {
        // Advances the clock by 100 ms and runs the tasks due by then, including those posted with
        // a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ActivityController<HolderActivity> holder(String fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolderActivity.class).putExtra("which_fragment", fragment);
        return Robolectric.buildActivity(HolderActivity.class, intent).setup();
    }

    private static String http(String method, String path, String json) throws Exception {
        // A null json sends no body, as for GET and DELETE; otherwise the text goes out as an
        // application/json body.
        return new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:8089/api/" + path)
                .header("Authorization", "Bearer " + warsha().getString("user_server_token", ""))
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json))
                .build()).execute().body().string();
    }

    private static JSONArray sacrifices() throws Exception {
        return new JSONObject(http("GET", "cities/1/sacrifices", null)).getJSONArray("data");
    }

    private static JSONObject newest() throws Exception {
        JSONArray all = sacrifices();
        // The last element of the stored list is taken as the sacrifice just added.
        return all.getJSONObject(all.length() - 1);
    }

    /** "name=price name=price" of one option kind of a stored sacrifice. */
    private static String options(JSONObject s, String kind) throws Exception {
        // Each option adds a leading space and the result is trimmed: sizes [وسط 1100.00, كبير
        // 1450.00] give "وسط=1100.00 كبير=1450.00", and an empty list gives "".
        StringBuilder b = new StringBuilder();
        JSONArray list = s.getJSONArray(kind);
        for (int i = 0; i < list.length(); i++)
            b.append(' ').append(list.getJSONObject(i).getString("name")).append('=').append(list.getJSONObject(i).getString("price"));
        return b.toString().trim();
    }

    /** Types a name and a price into an option row. */
    private static void row(RecyclerView list, int i, String name, String price) {
        // Idles first so a row just added by moreSize has a view holder at position i; otherwise
        // the lookup returns null.
        idle();
        View v = list.findViewHolderForAdapterPosition(i).itemView;
        ((EditText) v.findViewById(R.id.optionName)).setText(name);
        ((EditText) v.findViewById(R.id.optionPrice)).setText(price);
    }

    @Test
    public void adminLogsInFromTheEntryScreen() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        View link = entry.findViewById(R.id.openAdmin);
        // The admin link stays invisible until showOpenAdmin is tapped.
        assertEquals(View.INVISIBLE, link.getVisibility());
        entry.findViewById(R.id.showOpenAdmin).performClick();
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, next(entry)).setup().get();
        assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AdminLoginFragment);
        type(holder, R.id.email, "admin@shop.test");
        type(holder, R.id.password, "123456");
        holder.findViewById(R.id.loginButton).performClick();
        // A successful login finishes the holder, starts AdminMainActivity, stores city id "1" and
        // leaves warshaCheckLogin true.
        waitFor(holder::isFinishing);
        assertEquals(AdminMainActivity.class.getName(), started(holder));
        assertEquals("1", warsha().getString("city_id", ""));
        assertTrue(UserConstant.warshaCheckLogin());
        // Once logged in, the same link goes straight to the admin home.
        link.performClick();
        assertEquals(AdminMainActivity.class.getName(), started(entry));
    }

    @Test
    public void loginRefusedAndEmptyFieldsShowTheirErrors() throws Exception {
        HolderActivity holder = holder("AdminLoginFragment").get();
        EditText email = holder.findViewById(R.id.email);
        EditText password = holder.findViewById(R.id.password);
        View login = holder.findViewById(R.id.loginButton);
        String required = holder.getString(R.string.error_field_required);
        login.performClick();
        assertEquals(required, email.getError());
        assertEquals(required, password.getError());
        email.setText("admin@shop.test");
        // With only the email filled, the password error stays and, as the check after idling
        // shows, no request produces a toast.
        login.performClick();
        assertNull(email.getError());
        assertEquals(required, password.getError());
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        // A wrong password produces the refusal toast, leaves the admin logged out and keeps the
        // screen open.
        login.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("البريد الإلكتروني أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertFalse(UserConstant.warshaCheckLogin());
        assertFalse(holder.isFinishing());
    }

    @Test
    public void adminHomeOpensEachScreenAndLogsOut() throws Exception {
        loginAdmin();
        AdminMainActivity home = Robolectric.buildActivity(AdminMainActivity.class).setup().get();
        // Parallel arrays: the entry at index i must open a HolderActivity showing the fragment
        // class at the same index.
        int[] entries = {R.id.openSacrifices, R.id.openOrders, R.id.addAccounts, R.id.addAboutUs, R.id.addContactUs};
        Class<?>[] screens = {MainSacrificesFragment.class, TabsFragment.class, AddAccountsFragment.class, AddAboutUs.class, AddContactUs.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            idle();
            ActivityController<HolderActivity> screen = Robolectric.buildActivity(HolderActivity.class, next(home)).setup();
            assertEquals(screens[i], screen.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass());
            // Each screen is destroyed before the next entry is clicked.
            screen.pause().stop().destroy();
        }
        home.findViewById(R.id.addSacrifices).performClick();
        idle();
        assertEquals(AddNewSacrificeActivity.class.getName(), started(home));
        // Logout clears the login, starts EntryActivity and finishes the home.
        home.findViewById(R.id.logout).performClick();
        assertFalse(UserConstant.warshaCheckLogin());
        assertEquals(EntryActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void newOrdersBadgeHidesAtZeroAndShowsTheCountAbove() throws Exception {
        loginAdmin();
        ActivityController<AdminMainActivity> home = Robolectric.buildActivity(AdminMainActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.notificationCount);
        // The backend starts with two new orders, so the badge shows "2".
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        http("DELETE", "admin/orders/100101", null);
        http("DELETE", "admin/orders/100102", null);
        // Pausing and resuming makes the home read the count again; after both new orders are
        // deleted it is zero and the badge is GONE.
        home.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
        // One new order posted for city 1 makes the badge visible again with "1".
        http("POST", "cities/1/orders", "{\"user_name\":\"سعد\",\"items\":[{\"sacrifice_id\":1,\"sacrifice_size_id\":11}]}");
        home.pause().resume();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void sacrificesListDeletesAndEditsAndIsFreshOnReturn() throws Exception {
        loginAdmin();
        ActivityController<HolderActivity> controller = holder("MainSacrificesFragment");
        HolderActivity holder = controller.get();
        assertEquals("الذبائح", text(holder.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView list = holder.findViewById(R.id.sacrificesRecycler);
        waitFor(() -> list.getChildCount() == 3);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 shows name, description and price with two decimals.
        assertEquals("نعيمي|خروف نعيمي بلدي طازج|1200.00", text(first, R.id.name) + "|" + text(first, R.id.bio) + "|" + text(first, R.id.price));
        waitFor(() -> ((ImageView) first.findViewById(R.id.guideImage)).getDrawable() != null);
        // Deleting row 0 shrinks both the adapter and the backend list to two.
        first.findViewById(R.id.deleteItem).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, sacrifices().length());
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editItem).performClick();
        Intent intent = next(holder);
        // The edit intent carries OPENTYPE false and the sacrifice with id 2, which is the new
        // first row.
        assertFalse(intent.getBooleanExtra(AddNewSacrificeActivity.OPENTYPE, true));
        assertEquals(2, ((Sacrifice) intent.getSerializableExtra(AddNewSacrificeActivity.STOREDSacrifice)).getId().intValue());
        controller.pause();
        AddNewSacrificeActivity edit = Robolectric.buildActivity(AddNewSacrificeActivity.class, intent).setup().get();
        // The profile image becoming visible shows that the stored sacrifice has been loaded into
        // the form.
        waitFor(() -> edit.findViewById(R.id.profile_image).getVisibility() == View.VISIBLE);
        type(edit, R.id.type, "حري مختار");
        row(edit.findViewById(R.id.size2Recycler), 1, "كبير", "1450");
        edit.findViewById(R.id.continueBuy2).performClick();
        waitFor(edit::isFinishing);
        // The edited sacrifice keeps its price, gains the changed second size, keeps its cooking
        // option and still has an image_path.
        JSONObject s = sacrifices().getJSONObject(0);
        assertEquals("حري مختار 1100.00", s.getString("name") + " " + s.getString("price"));
        assertEquals("وسط=1100.00 كبير=1450.00", options(s, "sizes"));
        assertEquals("مندي=150.00", options(s, "cocking"));
        assertTrue(s.has("image_path"));
        // Resuming the paused list must show the edited name in row 0 again.
        controller.resume();
        waitFor(() -> "حري مختار".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name)));

        // A new sacrifice after the edit still needs its own picture.
        Robolectric.buildActivity(AddNewSacrificeActivity.class).setup().get().findViewById(R.id.continueBuy2).performClick();
        assertEquals("يجب ان تختار صوره للذبيحة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newSacrificeIsUploadedWithItsOptionsAndImage() throws Exception {
        loginAdmin();
        // Registers Media under the "media" authority, so the picker's MediaStore queries reach
        // it.
        Robolectric.setupContentProvider(Media.class, "media");
        AddNewSacrificeActivity add = Robolectric.buildActivity(AddNewSacrificeActivity.class).setup().get();
        type(add, R.id.type, "بربري");
        type(add, R.id.price, "950");
        type(add, R.id.info, "خروف بربري");
        type(add, R.id.meatPrice, "18");
        // After the head switch is clicked, the stored sacrifice has head true and bowels and shin
        // false.
        add.findViewById(R.id.headSwitch).performClick();
        RecyclerView sizes = add.findViewById(R.id.size2Recycler);
        row(sizes, 0, "صغير", "950");
        add.findViewById(R.id.moreSize).performClick();
        row(sizes, 1, "كبير", "1250");
        RecyclerView cooking = add.findViewById(R.id.cockingRecycler);
        row(cooking, 0, "مندي", "150");
        // Switching cooking off empties its list and hides the section; switching it on again
        // shows the section, and only the option typed afterwards is stored.
        add.findViewById(R.id.cockingSwitch).performClick();
        assertEquals(0, cooking.getAdapter().getItemCount());
        assertEquals(View.GONE, add.findViewById(R.id.hideCocking).getVisibility());
        add.findViewById(R.id.cockingSwitch).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.hideCocking).getVisibility());
        row(cooking, 0, "مفطح", "200");
        add.findViewById(R.id.packageSwitch).performClick();
        // Picking an image first starts the TedPermission activity; storage is granted before it
        // is built, and idling then shows the bottom picker.
        add.findViewById(R.id.add_profile_image).performClick();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        ViewGroup sheet = (ViewGroup) add.getSupportFragmentManager().findFragmentByTag("TedBottomPicker").getView();
        // The grid is the sheet's last child; clicking its item at position 1 must make the
        // profile image visible.
        GridView grid = (GridView) sheet.getChildAt(sheet.getChildCount() - 1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, add.findViewById(R.id.profile_image).getVisibility());
        add.findViewById(R.id.continueBuy2).performClick();
        waitFor(add::isFinishing);
        assertEquals("شكرا لقد تم رفع البيانات بنجاح", ShadowToast.getTextOfLatestToast());
        JSONObject s = newest();
        assertEquals("بربري|950.00|خروف بربري|18.00", s.getString("name") + "|" + s.getString("price") + "|"
                + s.getString("description") + "|" + s.getString("mincement_price"));
        assertTrue(s.getBoolean("head") && !s.getBoolean("bowels") && !s.getBoolean("shin"));
        assertEquals("صغير=950.00 كبير=1250.00", options(s, "sizes"));
        assertEquals("مفطح=200.00", options(s, "cocking"));
        assertEquals("", options(s, "packages") + options(s, "slices"));
        // image_path must be a URL that serves a non-empty body.
        Request image = new Request.Builder().url(s.getString("image_path")).build();
        assertTrue(new OkHttpClient().newCall(image).execute().body().bytes().length > 0);
    }

    @Test
    public void optionKeysSkipBlankRowsAndKeepTheirIndexes() throws Exception {
        loginAdmin();
        AddNewSacrificeActivity add = Robolectric.buildActivity(AddNewSacrificeActivity.class).setup().get();
        // The image is set directly, so this test sends only the typed fields and the option rows.
        setImage(add, IMAGE);
        type(add, R.id.type, "جذع");
        type(add, R.id.price, "700");
        RecyclerView sizes = add.findViewById(R.id.size2Recycler);
        row(sizes, 0, "وسط", "700");
        add.findViewById(R.id.moreSize).performClick();
        // The middle row has a price but no name and is left out; the stored sizes hold only the
        // first and third rows.
        row(sizes, 1, "", "5");
        add.findViewById(R.id.moreSize).performClick();
        row(sizes, 2, "كبير", "900");
        add.findViewById(R.id.continueBuy2).performClick();
        waitFor(add::isFinishing);
        JSONObject s = newest();
        assertEquals("وسط=700.00 كبير=900.00", options(s, "sizes"));
        assertEquals("", options(s, "packages") + options(s, "cocking") + options(s, "slices"));
    }

    @Test
    public void sendNeedsAnImageAndASize() throws Exception {
        loginAdmin();
        AddNewSacrificeActivity add = Robolectric.buildActivity(AddNewSacrificeActivity.class).setup().get();
        type(add, R.id.type, "جذع");
        add.findViewById(R.id.continueBuy2).performClick();
        // Without an image, the send stops at the image toast.
        assertEquals("يجب ان تختار صوره للذبيحة", ShadowToast.getTextOfLatestToast());
        setImage(add, IMAGE);
        // With an image but the size switch clicked, the send shows a dialog; its yes button
        // closes it, and the backend still holds three sacrifices.
        add.findViewById(R.id.sizeSwitch).performClick();
        add.findViewById(R.id.continueBuy2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertEquals(3, sacrifices().length());
    }

    @Test
    public void unauthorizedAnswerLogsTheAdminOut() throws Exception {
        // An expired token with city "1" is stored directly, so the list loads but the delete
        // request is refused.
        warsha().edit().putString("user_server_token", "expired").putString("city_id", "1").commit();
        RecyclerView list = holder("MainSacrificesFragment").get().findViewById(R.id.sacrificesRecycler);
        waitFor(() -> list.getChildCount() == 3);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteItem).performClick();
        waitFor(() -> !UserConstant.warshaCheckLogin());
        // After the unauthorized answer the admin is logged out, and neither the list nor the
        // backend loses the row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, sacrifices().length());
    }
}
