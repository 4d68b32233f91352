/*
 * Robolectric tests that drive CartActivity through its three stages: the cart list (fragment tag
 * "1"), the order form ("2") and the placed order ("3"). Each test seeds the cart by fetching
 * sacrifice 1 through MyWebService, adding items to MyApplication.myCartData and committing that
 * cart's JSON to the "User_Data" preferences. It then builds the activity and reads its views.
 * Orders that are sent are read back through the admin HTTP API on port 8089 after loginAdmin. The
 * click helper idles the main looper so that fragment transactions and posted work finish before
 * each assertion, and waitFor covers results that arrive later.
 */
package com.lormetia.satamhalal.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lormetia.satamhalal.AppTestBase;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.activities.CartActivity;
import com.lormetia.satamhalal.activities.MapActivity;
import com.lormetia.satamhalal.activities.OrderDetailseFragmentActivity;
import com.lormetia.satamhalal.pojo.CartSacrifice;
import com.lormetia.satamhalal.pojo.MyCartData;
import com.lormetia.satamhalal.pojo.Order;
import com.lormetia.satamhalal.pojo.Package;
import com.lormetia.satamhalal.pojo.Sacrifice;
import com.lormetia.satamhalal.utils.GPSTracker;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, the order form and the finished order in CartActivity, against the backend stand-in. */
public class CartOrderTest extends AppTestBase {

    /**
     * Kept so tests can recreate, pause, resume, stop and destroy the activity. After recreate,
     * cart must be reassigned from the new controller.get().
     */
    private ActivityController<CartActivity> controller;
    private CartActivity cart;

    /** Sacrifice 1 with size, slice, cooking, no package and one mince unit, as DetailsActivity stores it. */
    private static void storeItem(String total) throws Exception {
        // Blocking fetch on the test thread, so the stored item carries the backend's own first
        // size, slice and cooking options.
        Sacrifice s = MyWebService.retrofit.create(MyWebService.class).getSacrificeDetails("1").execute().body().getData();
        CartSacrifice item = new CartSacrifice(s);
        item.setSizes(s.getSizes().get(0));
        item.setSlices(s.getSlices().get(0));
        item.setCocking(s.getCocking().get(0));
        // The unit price is fixed at 1350 while the line total is the caller's value; plus and
        // minus move the total by this price (1370.0 becomes 2720.0 and back).
        item.setPrice("1350.0");
        item.setItemTotalPrice(total);
        item.setNote("التوصيل صباحا");
        item.setHead(true);
        MyApplication.myCartData.getItems().add(item);
        // Both the in-memory cart and its stored JSON are updated. commit() rather than apply()
        // makes the write complete before the activity is built.
        prefs().edit().putString("cart_data_items", MyApplication.myCartData.toJsonString()).commit();
    }

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
    }

    private static MyCartData storedCart() {
        return new Gson().fromJson(prefs().getString("cart_data_items", ""), MyCartData.class);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view so it reaches views in any shown fragment as well as the
     * toolbar title.
     */
    private String text(int id) {
        return text(cart.getWindow().getDecorView(), id);
    }

    private void openCart() throws Exception {
        controller = Robolectric.buildActivity(CartActivity.class).setup();
        cart = controller.get();
        // setup() runs create, start and resume; a non-empty item count is the sign that the list
        // has been filled.
        waitFor(() -> !text(R.id.itemCount).isEmpty());
    }

    private void openForm() throws Exception {
        openCart();
        // The form only opens when the cart holds items; otherwise completeBuy only shows a toast.
        click(R.id.completeBuy);
    }

    private void click(int id) {
        cart.findViewById(id).performClick();
        // Idling runs the fragment transactions and posted messages that the click started; row
        // buttons clicked directly elsewhere are asserted without this step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String line(View row) {
        // Quantity, line total and overall taxed total, e.g. one item of 1370.0 gives
        // "1|1370.0|1575.50" since 1370 * 1.15 = 1575.5.
        return text(row, R.id.quantity) + "|" + text(row, R.id.totalPrice) + "|" + text(R.id.allPrice);
    }

    private View row() {
        // Valid only after layout; openCart's wait ensures at least one row is bound.
        return ((RecyclerView) cart.findViewById(R.id.myCartRecycler)).findViewHolderForAdapterPosition(0).itemView;
    }

    /** From the open cart, a customer of city 1 with a place on the map fills the form and sends the order. */
    private void sendOrder() throws Exception {
        // The area, city and picked place are set directly in static fields, so the form needs no
        // MapActivity round trip.
        MyApplication.AREA_USED_ID = "1";
        MyApplication.CITY_USED_ID = "1";
        MakeOrderLocation.address = "الرياض، حي النرجس";
        MakeOrderLocation.latitude = "24.7136";
        MakeOrderLocation.longitude = "46.6753";
        click(R.id.completeBuy);
        ((TextView) cart.findViewById(R.id.name)).setText("محمد");
        ((TextView) cart.findViewById(R.id.phone)).setText("0551234567");
        // Submits the filled form; the placed-order fragment "3" appears only once the order has
        // been accepted.
        click(R.id.continueBuy2);
        waitFor(() -> cart.getSupportFragmentManager().findFragmentByTag("3") != null);
    }

    private static JSONObject get(String path) throws Exception {
        // Admin endpoints need the token saved under user_server_token, so tests call loginAdmin
        // before get.
        String token = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE).getString("user_server_token", "");
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:8089/api/" + path)
                .header("Authorization", "Bearer " + token).build()).execute().body().string());
    }

    /** The total adds 15 % tax to all lines and rounds to two decimals: (1370 + 10.05) * 1.15 = 1587.0575. */
    @Test
    public void cartListsTheStoredItemsWithTheTaxedTotal() throws Exception {
        storeItem("1370.0");
        storeItem("10.05");
        openCart();
        View row = row();
        assertEquals("سلة المشتريات", text(R.id.toolbar_title));
        // The count shows the number of cart items (two), not the summed quantities.
        assertEquals(" ( 2 ) ", text(R.id.itemCount));
        assertEquals("1587.06", text(R.id.allPrice));
        assertEquals("1200 ر.س ", text(row, R.id.sizePrice));
        // No package was set, so the package block is hidden; setHead(true) makes the head marker
        // visible.
        assertEquals(View.GONE, row.findViewById(R.id.packageLayout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.head).getVisibility());
        assertEquals("التوصيل صباحا", text(row, R.id.notes));
        assertEquals("1370.0", text(row, R.id.totalPrice));
    }

    /** Minus at quantity 1 changes nothing, not even the stored cart. */
    @Test
    public void plusMinusAndDeleteChangeTheStoredCart() throws Exception {
        storeItem("1370.0");
        openCart();
        View row = row();
        // The stored cart is removed so the next step can prove that the no-op minus writes
        // nothing.
        prefs().edit().remove("cart_data_items").commit();
        row.findViewById(R.id.minusButton).performClick();
        assertEquals("1|1370.0|1575.50", line(row));
        assertFalse(prefs().contains("cart_data_items"));
        row.findViewById(R.id.plusButton).performClick();
        // Plus adds the unit price: 1370.0 + 1350 = 2720.0, and 2720 * 1.15 = 3128.00; the new
        // quantity is saved.
        assertEquals("2|2720.0|3128.00", line(row));
        assertEquals(2, (int) storedCart().getItems().get(0).getQuantity());
        row.findViewById(R.id.minusButton).performClick();
        assertEquals("1|1370.0|1575.50", line(row));
        assertEquals("1370.0", storedCart().getItems().get(0).getItemTotalPrice());

        // Delete first asks for confirmation; only the positive button removes the item and saves
        // the emptied cart.
        row.findViewById(R.id.deleteItem).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(storedCart().getItems().isEmpty());
        // With no items, the taxed total shows as "0.00".
        assertEquals("0.00", text(R.id.allPrice));
    }

    @Test
    public void completeOpensTheFormOnlyWithItemsAndBackStepsBack() throws Exception {
        openCart();
        FragmentManager fm = cart.getSupportFragmentManager();
        click(R.id.completeBuy);
        // With an empty cart, completeBuy only toasts and never adds the form fragment.
        assertEquals("لا توجد منتجات في سله المشتريات", ShadowToast.getTextOfLatestToast());
        assertNull(fm.findFragmentByTag("2"));

        // The item is added while the activity is open, so completeBuy reads the cart when
        // clicked, not when the activity was created.
        storeItem("1370.0");
        shadowOf(cart.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(R.id.completeBuy);
        assertTrue(fm.findFragmentByTag("2").isVisible());
        assertEquals("إنهاء الشراء", text(R.id.toolbar_title));

        // Recreation checks that back handling still works on the fragments that the manager
        // restores.
        cart = controller.recreate().get();
        fm = cart.getSupportFragmentManager();
        // Back hides the form and shows the cart; both fragments stay added, which is why the
        // count is 2.
        click(R.id.backImage);
        assertEquals(2, fm.getFragments().size());
        assertTrue(fm.findFragmentByTag("2").isHidden());
        assertTrue(fm.findFragmentByTag("1").isVisible());
        click(R.id.completeBuy);
        assertTrue(fm.findFragmentByTag("1").isHidden());
        assertTrue(fm.findFragmentByTag("2").isVisible());
        click(R.id.backImage);
        // The second back press, made from the cart stage, finishes the activity.
        click(R.id.backImage);
        assertTrue(cart.isFinishing());
    }

    /** The tax request failing after the cart was left still tells the user. */
    @Test
    public void taxFailureAfterTheCartIsLeftIsShown() throws Exception {
        storeItem("1370.0");
        // With the backend down, the tax request made when the activity starts must fail.
        backend.stop();
        // Created and started but never resumed; the sleep lets the request begin before the
        // activity is torn down.
        controller = Robolectric.buildActivity(CartActivity.class).create().start();
        Thread.sleep(500);
        controller.stop().destroy();
        // The error toast still appears after destroy, so the failure path does not depend on a
        // live activity.
        waitFor(() -> MyApplication.getAppContext().getString(R.string.error_in_download_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void turnGPSOnTellsItsListenerTheGpsState() {
        Context context = MyApplication.getAppContext();
        StringBuilder told = new StringBuilder();
        // For each GPS state, turnGPSOn reports the current state to its listener. "truefalse"
        // shows one report per call, in order.
        for (boolean on : new boolean[]{true, false}) {
            shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
            new GPSTracker(context).turnGPSOn(told::append);
        }
        assertEquals("truefalse", told.toString());
    }

    @Test
    public void openMapStartsTheMapAndTheFormShowsItsAddressOnResume() throws Exception {
        storeItem("1370.0");
        openForm();
        click(R.id.openMap);
        // Only the start intent is checked; MapActivity itself is never run.
        assertEquals(MapActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        MakeOrderLocation.address = "الرياض، حي النرجس";
        // Pausing and resuming makes the form read the static address again and show it.
        controller.pause().resume();
        assertEquals("الرياض، حي النرجس", text(R.id.address));
    }

    @Test
    public void formNeedsNamePhoneAndAddress() throws Exception {
        storeItem("1370.0");
        openForm();
        String required = cart.getString(R.string.error_field_required);
        TextView name = cart.findViewById(R.id.name), phone = cart.findViewById(R.id.phone), address = cart.findViewById(R.id.address);
        // An empty submit marks all three fields as required at once.
        click(R.id.continueBuy2);
        assertEquals(required, name.getError().toString());
        assertEquals(required, phone.getError().toString());
        assertEquals(required, address.getError().toString());
        name.setText("محمد");
        phone.setText("0551234567");
        // Name and phone are now filled and their errors clear, but the address still has none and
        // keeps its error.
        click(R.id.continueBuy2);
        assertNull(name.getError());
        assertNull(phone.getError());
        assertEquals(required, address.getError().toString());
    }

    /**
     * The item has no package: its id 0 must go out absent, or the stand-in rejects the order (422).
     * Back at the end empties that cart only: the next cart's back just closes.
     */
    @Test
    public void continueSendsTheOrderAndBackAtTheEndEmptiesTheCart() throws Exception {
        storeItem("1370.0");
        openCart();
        sendOrder();
        assertEquals("تم الطلب", text(R.id.toolbar_title));

        loginAdmin();
        // Takes the first order in the list with status new and opens its details.
        String id = get("admin/orders?status=new").getJSONArray("data").getJSONObject(0).getString("identifier");
        JSONObject line = get("admin/orders/" + id).getJSONArray("data").getJSONObject(0);
        // wants_head is 1 from setHead(true), and total_cost is the item total 1370.0 formatted
        // with two decimals.
        assertEquals("محمد|0551234567|الرياض، حي النرجس|24.7136|46.6753|التوصيل صباحا|1|1370.00",
                String.join("|", line.getString("user_name"), line.getString("user_phone"), line.getString("address"),
                        line.getString("lat"), line.getString("lon"), line.getString("notes"), line.getString("wants_head"),
                        line.getString("total_cost")));

        // Back on the placed-order stage closes the activity and empties the cart both in memory
        // and in storage.
        click(R.id.backImage);
        assertTrue(cart.isFinishing());
        assertTrue(storedCart().getItems().isEmpty());
        assertTrue(MyApplication.myCartData.getItems().isEmpty());
        controller.destroy();
        storeItem("1370.0");
        openCart();
        // A cart that was never ordered is kept on back: the activity closes and the stored item
        // stays.
        click(R.id.backImage);
        assertTrue(cart.isFinishing());
        assertEquals(1, storedCart().getItems().size());
    }

    /** Scrolls the list to its end as a finger does; the notes and shown package and slice of lines 4 to 8 as each came into view. */
    private static String laterNotes(RecyclerView list) {
        // Keyed by adapter position; putIfAbsent keeps each row's text from the first time it was
        // seen, i.e. as it was bound when scrolled in.
        TreeMap<Integer, String> notes = new TreeMap<>();
        // Forty steps of 150 px, with the looper idled after each so that recycled rows are
        // rebound before they are read.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++)
                notes.putIfAbsent(list.getChildAdapterPosition(list.getChildAt(c)), text(list.getChildAt(c), R.id.notes)
                        + shown(list.getChildAt(c), R.id.packageLayout, R.id.packaging) + shown(list.getChildAt(c), R.id.sliceLayout, R.id.slice));
        }
        // tailMap(3) keeps positions 3 to 7, the fourth to eighth items, joined with "|".
        return String.join("|", notes.tailMap(3).values());
    }

    private static String shown(View row, int layout, int name) {
        // The name is appended, with a leading space, only when its block is visible.
        return row.findViewById(layout).getVisibility() == View.VISIBLE ? " " + text(row, name) : "";
    }

    /**
     * Five copies of the expected text for items 4 to 8: the placeholder shown when an item has no
     * note, then the package name, then the slice name.
     */
    private static final String NO_NOTES = String.join("|", Collections.nCopies(5, "لا توجد ملاحظات أكياس تقطيع ثلاجة"));

    /** Notes on lines 1-3 of 8, line 1 without package and slice: rows reused for lines 4 to 8 show no note and their
     * package and slice, in the cart and in the order's details. */
    @Test
    public void reusedRowsShowTheirOwnLinesNote() throws Exception {
        Package bags = MyWebService.retrofit.create(MyWebService.class).getSacrificeDetails("1").execute().body().getData().getPackages().get(0);
        for (int i = 0; i < 8; i++) {
            storeItem("1370.0");
            CartSacrifice line = MyApplication.myCartData.getItems().get(i);
            // Items 1 to 3 get their own notes and the rest get empty ones; item 1 loses its
            // slice, and items 2 to 8 get the first package.
            line.setNote(i < 3 ? "ملاحظة " + (i + 1) : "");
            if (i == 0) line.setSlices(null);
            else line.setPackages(bags);
        }
        // storeItem saved each item before these edits, so the whole cart is written again.
        prefs().edit().putString("cart_data_items", MyApplication.myCartData.toJsonString()).commit();
        openCart();
        assertEquals(NO_NOTES, laterNotes(cart.findViewById(R.id.myCartRecycler)));
        sendOrder();
        loginAdmin();
        // The list entry is parsed into Order and passed to the details screen under the extra
        // "DetailsOrder".
        Order order = new Gson().fromJson(get("admin/orders?status=new").getJSONArray("data").getJSONObject(0).toString(), Order.class);
        OrderDetailseFragmentActivity details = Robolectric.buildActivity(OrderDetailseFragmentActivity.class,
                new Intent(cart, OrderDetailseFragmentActivity.class).putExtra("DetailsOrder", order)).setup().get();
        RecyclerView lines = details.findViewById(R.id.orderDetailsRecycler);
        waitFor(() -> lines.getChildCount() > 0);
        // The first line keeps its own note, so reused rows for later lines must clear it rather
        // than show a stale one.
        assertEquals("ملاحظة 1", text(lines.findViewHolderForAdapterPosition(0).itemView, R.id.notes));
        assertEquals(NO_NOTES, laterNotes(lines));
    }
}
