package com.lormetia.satamhalal.admin;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.lormetia.satamhalal.AppTestBase;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.RecyclerItemTouchHelper;
import com.lormetia.satamhalal.activities.HolderActivity;
import com.lormetia.satamhalal.activities.MainActivity;
import com.lormetia.satamhalal.activities.MapActivity;
import com.lormetia.satamhalal.activities.OrderDetailseFragmentActivity;
import com.lormetia.satamhalal.pojo.Order;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin's orders, order details, bank accounts, about and contact screens. */
public class AdminOrdersTest extends AppTestBase {

    /**
     * Compared with EditText.getError() after a send with an empty required field.
     */
    private static final String REQUIRED = "هذا الحقل مطلوب";

    private static void idle() {
        // Drains the tasks already queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by each holder() call; type() focuses fields on its activity, and tests pause, resume or
     * destroy the screen through it, so a later holder() call replaces it.
     */
    private ActivityController<HolderActivity> controller;

    /** A place on the map has the address "حي <latitude>". */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * The address line is "حي " followed by the latitude, so a camera at 24.8, 46.6 yields "حي
         * 24.8"; the longitude plays no part.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(null);
            address.setAddressLine(0, "حي " + latitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * Logs in first so the screen's requests carry a token, then returns only once
     * progressContainer is GONE, which marks the end of the first load.
     */
    private HolderActivity holder(String which) throws Exception {
        loginAdmin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolderActivity.class).putExtra("which_fragment", which);
        controller = Robolectric.buildActivity(HolderActivity.class, intent).setup();
        HolderActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.progressContainer).getVisibility() == View.GONE);
        return activity;
    }

    /** The texts of the views, joined with "|". */
    private static String texts(Object screen, int... ids) {
        // Accepts a View or an Activity; for an activity it searches the window's decor view, and
        // any other type fails the cast.
        View root = screen instanceof View ? (View) screen : ((android.app.Activity) screen).getWindow().getDecorView();
        StringBuilder joined = new StringBuilder();
        // A separator comes only before the second and later texts, so ids for "A" and "B" give
        // "A|B"; every id must resolve to a TextView under root.
        for (int id : ids) joined.append(joined.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText());
        return joined.toString();
    }

    /** Types into a field, which then has the focus (Robolectric's activity keeps its own). */
    private void type(View root, int id, String text) {
        // Focus is set on the activity's shadow before the text changes, so code that acts on the
        // focused field sees this one.
        shadowOf(controller.get()).setCurrentFocus(root.findViewById(id));
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static JSONObject http(String method, String path) throws Exception {
        // Uses the token stored under "user_server_token", or an empty one, giving "Bearer "; a
        // null body means callers send only bodiless methods such as GET and DELETE.
        Request request = new Request.Builder().url("http://127.0.0.1:8089/api/" + path).method(method, null)
                .header("Authorization", "Bearer " + MyApplication.getAppContext()
                        .getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE).getString("user_server_token", "")).build();
        // The call runs synchronously on the test thread, and the whole response body must parse
        // as one JSON object.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Shows the orders tab of the button; returns its list once the rows are laid out. */
    private static RecyclerView tab(HolderActivity activity, int button, int rows) throws Exception {
        // Idles after the click so the tab's fragment work runs, then waits for both the end of
        // loading and the exact row count, since the old rows may still be shown.
        activity.findViewById(button).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.myOrderRecycler);
        waitFor(() -> activity.findViewById(R.id.progressContainer).getVisibility() == View.GONE && list.getChildCount() == rows);
        return list;
    }

    private static String rows(RecyclerView list) {
        // Title of row 0, then title and status of row 1, for example "خالد الدوسري|نورة الشهري|تم
        // تأكيد الطلب".
        return texts(list.getChildAt(0), R.id.orderTitle1) + "|" + texts(list.getChildAt(1), R.id.orderTitle1, R.id.orderStatus);
    }

    /** A left swipe as the user makes it: the list's RecyclerItemTouchHelper gets it. */
    private static void swipeFirstLeft(RecyclerView list) throws Exception {
        // ItemTouchHelper keeps its callback in the private field mCallback, which is read by
        // reflection.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Decoration 1 is taken as the ItemTouchHelper, after the divider at 0; the count of two
        // asserted in eachTabAsksForItsOwnStatus matches that order, and any other order breaks
        // the cast.
        RecyclerItemTouchHelper helper = (RecyclerItemTouchHelper) callback.get(list.getItemDecorationAt(1));
        RecyclerView.ViewHolder viewHolder = list.findViewHolderForAdapterPosition(0);
        // Checks that the callback allows only left swipes and no drag directions before the swipe
        // is delivered.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT), helper.getMovementFlags(list, viewHolder));
        // Calls onSwiped directly, so the app's swipe handling runs without any touch events.
        helper.onSwiped(viewHolder, ItemTouchHelper.LEFT);
    }

    private static String account(JSONArray accounts, int index) throws Exception {
        JSONObject a = accounts.getJSONObject(index);
        // optString gives "" for a missing logo, whereas getString throws when a key is missing; a
        // row with the four fields empty and no logo reads "name||||".
        return String.join("|", a.getString("bank_name"), a.getString("bank_username"), a.getString("bank_account_number"),
                a.getString("bank_iban"), a.optString("bank_logo"));
    }

    private static MainActivity customerTab(int id) {
        // City "1" matches the cities/1 paths that the admin screens write and http() reads back
        // here.
        MyApplication.CITY_USED_ID = "1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks a bottom navigation item and idles so that tab's fragment is shown before the
        // caller waits on its views.
        main.findViewById(id).performClick();
        idle();
        return main;
    }

    @Test
    public void ordersListSwipeDeletesAndTapOpensDetails() throws Exception {
        HolderActivity activity = holder("TabsFragment");
        assertEquals("طلبات الشراء", texts(activity, R.id.toolbar_title));
        RecyclerView list = tab(activity, R.id.Button1, 2);
        // Row 0 shows the customer name, the order time and the status text of the new-orders tab.
        assertEquals("محمد العتيبي|2024-06-10 09:15|طلب جديد", texts(list.getChildAt(0), R.id.orderTitle1, R.id.orderTime, R.id.orderStatus));

        // The swipe deletes the first order on the backend; only after the success toast does the
        // backend list of new orders drop to one.
        swipeFirstLeft(list);
        waitFor(() -> "تم المسح بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, http("GET", "admin/orders?status=new").getJSONArray("data").length());
        waitFor(() -> list.getChildCount() == 1);

        // Tapping the remaining row starts the details activity with order 100102 as a
        // serializable extra and finishes the holder.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailseFragmentActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("100102", ((Order) details.getSerializableExtra("DetailsOrder")).getIdentifier());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderDetailsShowTheLinesAndTheCustomer() throws Exception {
        HolderActivity activity = holder("TabsFragment");
        // Opens the first new order, whose details screen is built from the intent the holder
        // started.
        tab(activity, R.id.Button1, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailseFragmentActivity details = Robolectric.buildActivity(OrderDetailseFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView lines = details.findViewById(R.id.orderDetailsRecycler);
        waitFor(() -> lines.getChildCount() > 0);
        assertEquals("محمد العتيبي|0551112222|الرياض، حي النرجس", texts(details, R.id.customerName, R.id.customerPhone, R.id.customerAddress));
        assertEquals(2, lines.getAdapter().getItemCount());
        View line = lines.findViewHolderForAdapterPosition(0).itemView;
        // Texts in order: name, size and price, slice and price, packaging and price, quantity,
        // slice quantity, mince price, total and notes. The figures satisfy (1500 + 20 + 10) × 2 +
        // 20.00 × 1 = 3080.00.
        assertEquals("نعيمي|وسط|1500 ر.س |أرباع|20 ر.س |أكياس|10 ر.س |2|1|20.00|3080.00|التوصيل بعد العصر",
                texts(line, R.id.guideName, R.id.size, R.id.sizePrice, R.id.slice, R.id.slicePrice, R.id.packaging, R.id.packagePrice,
                        R.id.quantity, R.id.sliceQuantity, R.id.sliceMeatPrice, R.id.totalPrice, R.id.notes));
        // For this line only the head and shin views are visible; the cooking and bowels views are
        // hidden.
        for (int id : new int[]{R.id.cockingLayout, R.id.head, R.id.shin, R.id.bowels})
            assertEquals(id == R.id.head || id == R.id.shin, line.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** Native graphics: the picker's thumbnails decode the image. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountsAreEditedAndSentWithTheirLogo() throws Exception {
        // Editing plan: change row 0's account number, delete row 1, add a blank row and fill it,
        // give it a logo, then send.
        HolderActivity activity = holder("AddAccountsFragment");
        RecyclerView rows = activity.findViewById(R.id.accountsRecycler);
        waitFor(() -> rows.getChildCount() == 2);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("مصرف الراجحي", texts(first, R.id.bankName));
        type(first, R.id.accountNumber, "555");
        // Deleting row 1 before moreSize makes the new blank row take position 1.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteAccount).performClick();
        activity.findViewById(R.id.moreSize).performClick();
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View added = rows.findViewHolderForAdapterPosition(1).itemView;
        type(added, R.id.bankName, "بنك الجزيرة");
        type(added, R.id.bankUsername, "المتجر");
        type(added, R.id.accountNumber, "777");
        type(added, R.id.iban, "SA77");

        // Grants storage, then adds one MediaStore image holding the PNG's bytes, so the picker's
        // grid has a picture to show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri image = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = activity.getContentResolver().openOutputStream(image)) {
            out.write(new FileInputStream("stubs/backend/images/riyad.png").readAllBytes());
        }
        added.findViewById(R.id.bankLogo).performClick();
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TedBottomPicker");
        ((GridView) ((ViewGroup) picker.getView()).getChildAt(0)).performItemClick(null, 0, 0);
        assertTrue(((ImageView) added.findViewById(R.id.bankLogo)).getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.continueBuy2).performClick();
        waitFor(activity::isFinishing);
        assertEquals("تم تعديل الحسابات البنكيه بنجاح ", ShadowToast.getTextOfLatestToast());
        JSONArray stored = http("GET", "cities/1/accounts").getJSONArray("data");
        assertEquals(2, stored.length());
        // The first account keeps its stored fields and logo but carries the new number 555.
        assertEquals("مصرف الراجحي|مؤسسة المتجر|555|SA0380000000608010123456|rajhi.png", account(stored, 0));
        // The uploaded logo's stored name is "upload" followed by digits and ".jpg", so it is
        // matched by pattern rather than by value.
        assertTrue(account(stored, 1).matches("بنك الجزيرة\\|المتجر\\|777\\|SA77\\|upload\\d+\\.jpg"));

        // The customer's accounts tab lists both accounts, and the second shows the new bank and
        // its IBAN label.
        ViewGroup shown = customerTab(R.id.navigation2).findViewById(R.id.accountsList);
        waitFor(() -> shown.getChildCount() == 2);
        assertEquals("بنك الجزيرة|الآيبان: SA77", texts(shown.getChildAt(1), R.id.bankName, R.id.bankIban));
    }

    @Test
    public void aboutTextsArePrefilledAndStored() throws Exception {
        HolderActivity activity = holder("AddAboutUs");
        View root = activity.getWindow().getDecorView();
        // The time field being filled marks the end of the prefill; the texts are then captured
        // and sent unchanged.
        waitFor(() -> texts(root, R.id.time).length() > 0);
        assertEquals("ملحمة حلال لبيع الذبائح الطازجة في الرياض منذ عشرين عاما.", texts(root, R.id.we));
        String prefilled = texts(root, R.id.we, R.id.way, R.id.time);
        activity.findViewById(R.id.continueBuy2).performClick();
        waitFor(activity::isFinishing);
        assertEquals("تم الارسال بنجاح ", ShadowToast.getTextOfLatestToast());

        MainActivity main = customerTab(R.id.navigation3);
        // The customer's about tab must show the same three texts that were prefilled and sent.
        waitFor(() -> texts(main, R.id.we, R.id.way, R.id.time).equals(prefilled));
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void contactIsPrefilledPlacedOnTheMapAndStored() throws Exception {
        HolderActivity activity = holder("AddContactUs");
        View root = activity.getWindow().getDecorView();
        // The telegram field being filled marks the end of the prefill.
        waitFor(() -> texts(root, R.id.telegram).length() > 0);
        assertEquals("0112345678|966501234567", texts(root, R.id.phone, R.id.whatsapp));
        type(root, R.id.phone, "0119998888");

        activity.findViewById(R.id.openMap).performClick();
        // The holder is paused as it is when the map covers it, and resumed once the map is gone.
        controller.pause();
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        idle();
        ((MapView) map.get().findViewById(R.id.mapView)).getMapAsync(
                googleMap -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.8, 46.6), 15)));
        idle();
        map.get().findViewById(R.id.saveLocation).performClick();
        // The map is torn down before the holder resumes, so the address label is read after the
        // hand-over; PlaceGeocoder makes it "حي 24.8".
        map.pause().stop().destroy();
        controller.resume();
        assertEquals("حي 24.8", texts(root, R.id.address));

        activity.findViewById(R.id.continueBuy2).performClick();
        waitFor(activity::isFinishing);
        JSONObject stored = http("GET", "cities/1/contact").getJSONObject("data");
        // The new phone and the map's coordinates and address are stored together, with
        // coordinates as strings "24.8" and "46.6".
        assertEquals("0119998888|24.8|46.6|حي 24.8", String.join("|", stored.getString("phone"),
                stored.getString("lat"), stored.getString("lon"), stored.getString("address")));
        MainActivity main = customerTab(R.id.navigation4);
        // The customer's contact tab shows the new phone next to the unchanged WhatsApp and
        // Telegram values.
        waitFor(() -> texts(main, R.id.phone, R.id.whatsapp, R.id.telegram).equals("0119998888|966501234567|shop_riyadh"));
    }

    /** With no place picked, the stored location is not sent and stays. */
    @Test
    public void contactWithoutAPlaceKeepsTheStoredAddress() throws Exception {
        HolderActivity activity = holder("AddContactUs");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.telegram).length() > 0);
        type(root, R.id.phone, "0119998888");
        activity.findViewById(R.id.continueBuy2).performClick();
        waitFor(activity::isFinishing);
        JSONObject stored = http("GET", "cities/1/contact").getJSONObject("data");
        // The coordinates and address are the values already stored on the backend; only the phone
        // changed.
        assertEquals("0119998888|24.7136|46.6753|الرياض، حي العليا، شارع التحلية", String.join("|", stored.getString("phone"),
                stored.getString("lat"), stored.getString("lon"), stored.getString("address")));
    }

    @Test
    public void eachTabAsksForItsOwnStatus() throws Exception {
        HolderActivity activity = holder("TabsFragment");
        // Each tab lists its own two orders and status; the delivered and refused statuses include
        // their surrounding spaces.
        assertEquals("خالد الدوسري|نورة الشهري|تم تأكيد الطلب", rows(tab(activity, R.id.Button2, 2)));
        assertEquals("فهد الحربي|عبدالله الزهراني| تم التسليم ", rows(tab(activity, R.id.Button3, 2)));
        assertEquals("ريم المطيري|تركي السبيعي| مرفوض ", rows(tab(activity, R.id.Button4, 2)));
        assertEquals("محمد العتيبي|سارة القحطاني|طلب جديد", rows(tab(activity, R.id.Button1, 2)));
        // Back on a tab, its kept list still has one divider and one swipe helper.
        assertEquals(2, tab(activity, R.id.Button2, 2).getItemDecorationCount());
    }

    @Test
    public void refusedSwipeDeletePutsTheRowBack() throws Exception {
        HolderActivity activity = holder("TabsFragment");
        RecyclerView list = tab(activity, R.id.Button1, 2);
        // Order 100101 is deleted on the backend first, so the swipe's delete is refused: the
        // error toast shows and the list goes back to both rows in their first order.
        http("DELETE", "admin/orders/100101");
        swipeFirstLeft(list);
        waitFor(() -> "الطلب غير موجود".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("محمد العتيبي|سارة القحطاني|طلب جديد", rows(list));
    }

    /** A request that fails after its screen was left still tells the user. */
    @Test
    public void failuresAfterTheScreenIsLeftAreShown() throws Exception {
        // The first screen's controller is saved, since the second holder() call overwrites the
        // field.
        HolderActivity accounts = holder("AddAccountsFragment");
        ActivityController<HolderActivity> accountsScreen = controller;
        HolderActivity orders = holder("TabsFragment");
        // backend.stop() from AppTestBase makes both the accounts send and the orders tab load
        // fail.
        backend.stop();
        accounts.findViewById(R.id.continueBuy2).performClick();
        orders.findViewById(R.id.Button2).performClick();
        Thread.sleep(500);
        // Both screens are destroyed after the requests are sent, and both error toasts must still
        // appear afterwards.
        accountsScreen.pause().stop().destroy();
        controller.pause().stop().destroy();
        waitFor(() -> "حدث خطا فى تحميل الاشعارات من فضلك حاول مرة اخرى".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast searches every toast shown, because the orders error may be the latest.
        assertTrue(ShadowToast.showedToast(accounts.getString(R.string.error_in_download_data)));
    }

    /** Every row goes out with all four fields, indexed as the rows stand after a delete. */
    @Test
    public void accountPartsFollowTheRowsAsTheyStand() throws Exception {
        HolderActivity activity = holder("AddAccountsFragment");
        RecyclerView rows = activity.findViewById(R.id.accountsRecycler);
        waitFor(() -> rows.getChildCount() == 2);
        // Deletes row 0 and adds a row that gets only a bank name, so the former row 1 is sent as
        // row 0.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteAccount).performClick();
        activity.findViewById(R.id.moreSize).performClick();
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        type(rows.findViewHolderForAdapterPosition(1).itemView, R.id.bankName, "بنك الجزيرة");
        activity.findViewById(R.id.continueBuy2).performClick();
        waitFor(activity::isFinishing);
        JSONArray stored = http("GET", "cities/1/accounts").getJSONArray("data");
        assertEquals(2, stored.length());
        assertEquals("البنك الأهلي|مؤسسة المتجر|10000123456789|SA4410000010000123456789|ahli.png", account(stored, 0));
        // The new row is stored with an empty user name, number and IBAN and no logo.
        assertEquals("بنك الجزيرة||||", account(stored, 1));
    }

    @Test
    public void aboutAndContactRequireTheirFields() throws Exception {
        HolderActivity about = holder("AddAboutUs");
        View root = about.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.time).length() > 0);
        // Clearing all three about fields gives each the required error, and the screen does not
        // finish.
        for (int id : new int[]{R.id.we, R.id.way, R.id.time}) type(root, id, "");
        about.findViewById(R.id.continueBuy2).performClick();
        for (int id : new int[]{R.id.we, R.id.way, R.id.time}) assertEquals(REQUIRED, ((EditText) root.findViewById(id)).getError());
        assertFalse(about.isFinishing());

        // The second holder() call replaces the controller, so later type() calls focus fields on
        // the contact screen.
        HolderActivity contact = holder("AddContactUs");
        View form = contact.getWindow().getDecorView();
        waitFor(() -> texts(form, R.id.telegram).length() > 0);
        type(form, R.id.whatsapp, "");
        contact.findViewById(R.id.continueBuy2).performClick();
        assertEquals(REQUIRED, ((EditText) form.findViewById(R.id.whatsapp)).getError());
        // Only the cleared WhatsApp field is flagged; the phone, still filled, has no error.
        assertNull(((EditText) form.findViewById(R.id.phone)).getError());
        assertFalse(contact.isFinishing());
    }
}
