package com.lormetia.satamhalal.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.lormetia.satamhalal.AppTestBase;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.notification.MyFirebaseMessagingService;
import com.lormetia.satamhalal.pojo.CartSacrifice;
import com.lormetia.satamhalal.pojo.MyCartData;
import com.lormetia.satamhalal.utils.MyWebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer's side: entry, the four main tabs, a sacrifice's details and notifications. */
public class CustomerTest extends AppTestBase {

    /**
     * Shown by both MainActivity and DetailsActivity when the cart button is pressed with an empty
     * cart.
     */
    private static final String EMPTY_CART = "عفوا لا يوجد طلبات في عربه المشتريات حاليا";

    /**
     * User_Data holds the chosen area, city and cart; firebase_token holds the messaging token;
     * Warsha_Data holds the admin login.
     */
    private static SharedPreferences prefs(String name) {
        return MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so call this
     * only after the list has children.
     */
    private static TextView row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.city);
    }

    /**
     * Clicking the row's itemView runs the adapter's row listener on the spot.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The idle commits the fragment transaction posted by the click, so the title and the tab
     * contents are current afterwards.
     */
    private static void tab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views inside fragments and the toolbar are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Each call takes one intent from the shadow's queue, so a second call returns the next one,
     * or null once none remain.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static EntryActivity entry() throws Exception {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        RecyclerView areas = activity.findViewById(R.id.areaRecycler);
        waitFor(() -> areas.getChildCount() == 3);
        return activity;
    }

    /**
     * The sacrifice id goes in through the OBJECTID extra.
     */
    private static DetailsActivity details(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra(DetailsActivity.OBJECTID, id);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // A GONE progress container is taken as the sign that the details answer, or its error,
        // has been handled.
        waitFor(() -> activity.findViewById(R.id.progressContainer).getVisibility() == View.GONE);
        return activity;
    }

    /** Opens an option's popup, picks the item at index and returns the listed titles. */
    private static List<String> pick(View button, int index) {
        button.performClick();
        // The option buttons open a popup menu, whose content is a ListView of MenuItems.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        // The titles are read before the click, because picking an item closes the popup.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        // Passing a null view still calls the item-click listener with the index, and the activity
        // applies the choice at once.
        list.performItemClick(null, index, 0);
        return titles;
    }

    @Test
    public void entryStoresAreaAndCityAndRestoresThemOnNextStart() throws Exception {
        EntryActivity first = entry();
        // Tapping the area at position 1 loads that area's two cities.
        tap(first.findViewById(R.id.areaRecycler), 1);
        RecyclerView cities = first.findViewById(R.id.cityRecycler);
        waitFor(() -> cities.getChildCount() == 2);
        assertEquals("مكة المكرمة", row(cities, 1).getText().toString());
        // Choosing a city stores both ids in User_Data, area 2 and city 4 here, and starts
        // MainActivity.
        tap(cities, 1);
        assertEquals("2", prefs("User_Data").getString("area_id", ""));
        assertEquals("4", prefs("User_Data").getString("city_id", ""));
        assertEquals(MainActivity.class.getName(), started(first));

        // Clearing the static ids as a new process would leaves only the preferences to restore
        // them from.
        MyApplication.CITY_USED_ID = "";
        MyApplication.AREA_USED_ID = "";
        RecyclerView restored = entry().findViewById(R.id.cityRecycler);
        waitFor(() -> restored.getChildCount() == 2);
        // The restored city is drawn white and the other row black.
        assertEquals(Color.WHITE, row(restored, 1).getCurrentTextColor());
        assertEquals(Color.BLACK, row(restored, 0).getCurrentTextColor());
        assertEquals("2", MyApplication.AREA_USED_ID);

        // With the backend down, the next entry request fails and the network toast appears.
        backend.stop();
        Robolectric.buildActivity(EntryActivity.class).setup();
        waitFor(() -> "تأكد من إتصالك بالشبكة".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mainTabsShowTheCitysData() throws Exception {
        // Setting the city directly lets MainActivity start without going through EntryActivity.
        MyApplication.CITY_USED_ID = "1";
        // The badge counts the items in the stored cart JSON, so two items give "2".
        prefs("User_Data").edit().putString("cart_data_items", "{\"items\":[{\"id\":1},{\"id\":2}]}").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals("الذبائح", title.getText().toString());
        // The toolbar's own title is empty; the toolbar_title view carries the screen name.
        assertEquals("", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getTitle().toString());
        assertEquals("2", text(activity, R.id.notificationCount));
        RecyclerView sacrifices = activity.findViewById(R.id.mainRecycler);
        // Waits on the adapter count, not on child views, since rows may not all be laid out yet.
        waitFor(() -> sacrifices.getAdapter().getItemCount() == 3);
        tap(sacrifices, 1);
        // The row at position 1 opens the details screen for sacrifice id "2".
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(DetailsActivity.OBJECTID));

        tab(activity, R.id.navigation2);
        assertEquals("حساباتنا", title.getText().toString());
        android.view.ViewGroup accounts = activity.findViewById(R.id.accountsList);
        waitFor(() -> accounts.getChildCount() == 2);
        View bank = accounts.getChildAt(0);
        assertEquals("مصرف الراجحي", text(bank, R.id.bankName));
        assertEquals("صاحب الحساب: مؤسسة المتجر", text(bank, R.id.bankUsername));
        assertEquals("رقم الحساب: 123608010123456", text(bank, R.id.bankAccountNumber));
        assertEquals("الآيبان: SA0380000000608010123456", text(bank, R.id.bankIban));
        // Picasso loads the bank logo asynchronously, so the drawable appears only after more
        // looper turns.
        waitFor(() -> ((android.widget.ImageView) bank.findViewById(R.id.bankLogo)).getDrawable() != null);

        tab(activity, R.id.navigation3);
        assertEquals("من نحن", title.getText().toString());
        // The work-times text is filled only once the about answer has arrived.
        waitFor(() -> text(activity, R.id.time).length() > 0);
        assertEquals("نذبح على الطريقة الشرعية تحت إشراف بيطري.", text(activity, R.id.way));

        tab(activity, R.id.navigation4);
        assertEquals("إتصل بنا", title.getText().toString());
        waitFor(() -> text(activity, R.id.telegram).length() > 0);
        assertEquals("0112345678", text(activity, R.id.phone));
        assertEquals("966501234567", text(activity, R.id.whatsapp));

        // With two items in the cart, the cart button starts CartActivity instead of showing the
        // empty-cart toast.
        activity.findViewById(R.id.openCarts).performClick();
        assertEquals(CartActivity.class.getName(), started(activity));
        activity.findViewById(R.id.close).performClick();
        assertEquals(EntryActivity.class.getName(), started(activity));

        // A turned screen switches among the restored tabs, and starts at the first one.
        MainActivity turned = main.recreate().get();
        // The idle lets the recreated activity restore its fragments and selection before shown()
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1|" + R.id.navigation1 + "|الذبائح", shown(turned));
        tab(turned, R.id.navigation2);
        assertEquals("2|" + R.id.navigation2 + "|حساباتنا", shown(turned));
    }

    /** The tags of the shown tabs, the selected item and the title. */
    private static String shown(MainActivity activity) {
        // Only visible fragments add their tag, so one shown tab gives a single tag such as "1",
        // while two would give "12".
        StringBuilder tags = new StringBuilder();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments())
            tags.append(tab.isHidden() ? "" : tab.getTag());
        return tags + "|" + ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getSelectedItemId()
                + "|" + text(activity, R.id.toolbar_title);
    }

    /** Rows scrolled onto sacrifices without a picture show none, not an earlier row's. */
    @Test
    public void sacrificeRowsWithoutAnImageShowNone() throws Exception {
        // The admin login is needed because adding sacrifices is an admin call.
        loginAdmin();
        String token = "Bearer " + prefs("Warsha_Data").getString("user_server_token", "");
        // One "0" body is reused for every numeric part.
        RequestBody zero = RequestBody.create(MediaType.parse("text/plain"), "0");
        // Three sacrifices are added with a null image and empty maps, run on the test thread with
        // execute().
        for (int i = 0; i < 3; i++)
            MyWebService.retrofit.create(MyWebService.class).addSacrifice(token, RequestBody.create(MediaType.parse("text/plain"), "جذع"),
                    zero, zero, zero, zero, zero, zero, null, new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>()).execute();
        MyApplication.CITY_USED_ID = "1";
        RecyclerView sacrifices = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mainRecycler);
        waitFor(() -> sacrifices.getAdapter().getItemCount() == 6);
        // The first row's picture must be loaded first, so a recycled holder would carry a
        // drawable into a row without one.
        waitFor(() -> ((ImageView) sacrifices.getChildAt(0).findViewById(R.id.guideImage)).getDrawable() != null);
        // Twenty scrolls of 150 px, 3000 px in all, push the first rows off screen so their
        // holders are recycled.
        for (int i = 0; i < 20; i++) {
            sacrifices.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pause lets any pending image load finish before the final idle delivers it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Every row still on screen now belongs to an added sacrifice, so none may show a
        // drawable.
        for (int c = 0; c < sacrifices.getChildCount(); c++)
            assertNull(((ImageView) sacrifices.getChildAt(c).findViewById(R.id.guideImage)).getDrawable());
    }

    @Test
    public void detailsAddsTheConfiguredSacrificeToTheCart() throws Exception {
        DetailsActivity activity = details("2");
        // The toolbar shows the sacrifice's name.
        assertEquals("حري", text(activity, R.id.toolbar_title));
        // The three icons follow the sacrifice's feature flags: two are shown for this one, the
        // third is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.airCheck).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sunCheck).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wifiCheck).getVisibility());

        // Adding before any option is chosen opens a dialog; confirming it starts no activity.
        activity.findViewById(R.id.addToCart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertNull(started(activity));

        // The size popup lists each size with its price, and index 1 picks the second.
        assertEquals(List.of("وسط - 1100 ر.س ", "كبير - 1400 ر.س "), pick(activity.findViewById(R.id.size), 1));
        pick(activity.findViewById(R.id.packageType), 0);
        pick(activity.findViewById(R.id.sliceType), 1);
        pick(activity.findViewById(R.id.cockingType), 0);
        assertEquals("كبير - 1400 ر.س ", text(activity, R.id.size));
        // The price reflects the chosen size and the package, slice and cooking options.
        assertEquals("1570.0", text(activity, R.id.price));
        activity.findViewById(R.id.addToCart).performClick();
        // A successful add sets the badge to one item and opens the cart.
        assertEquals("1", text(activity, R.id.notificationCount));
        assertEquals(CartActivity.class.getName(), started(activity));
        // The cart is stored in User_Data as Gson JSON, with the chosen size's id kept on the
        // item.
        CartSacrifice stored = new Gson().fromJson(prefs("User_Data").getString("cart_data_items", ""), MyCartData.class)
                .getItems().get(0);
        assertEquals(22, (int) stored.getSizes().getId());
        assertEquals("1570.0", stored.getItemTotalPrice());
    }

    @Test
    public void notificationsAndTokens() throws Exception {
        // Clearing the cached messaging instance gives this test an empty topic set.
        Field topics = FirebaseMessaging.class.getDeclaredField("instance");
        topics.setAccessible(true);
        topics.set(null, null);
        entry();
        // Entry subscribes to the AllUsers topic and stores the instance token.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("AllUsers"));
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                prefs("firebase_token").getString("user_firebase_token", ""));

        // The manifest must route the messaging event to the app's service for pushes to arrive.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.lormetia.satamhalal");
        assertEquals(MyFirebaseMessagingService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0).get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A new token replaces the one stored at entry.
        service.onNewToken("new-token");
        assertEquals("new-token", prefs("firebase_token").getString("user_firebase_token", ""));
        // A received notification is posted on the default channel with the message's title and
        // text, and tapping it opens EntryActivity.
        service.onMessageReceived(new RemoteMessage("server", new RemoteMessage.Notification("عرض", "خصم اليوم")));
        Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(service.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertEquals("عرض", shadowOf(posted).getContentTitle().toString());
        assertEquals("خصم اليوم", shadowOf(posted).getContentText().toString());
        assertEquals(EntryActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void detailsPriceArithmetic() throws Exception {
        DetailsActivity activity = details("1");
        // A minus after a plus brings the quantity back to 1.
        activity.findViewById(R.id.plusButton).performClick();
        activity.findViewById(R.id.minusButton).performClick();
        assertEquals("1", text(activity, R.id.quantity));
        pick(activity.findViewById(R.id.size), 0);
        pick(activity.findViewById(R.id.packageType), 1);
        // Size 0 with package 1 gives a unit price of 1225.0.
        assertEquals("1225.0", text(activity, R.id.price));
        pick(activity.findViewById(R.id.size), 2);
        // Size 2 with package 1 costs 1825.0 a unit.
        assertEquals("1825.0", text(activity, R.id.totalPrice));
        activity.findViewById(R.id.plusButton).performClick();
        activity.findViewById(R.id.plusButton).performClick();
        activity.findViewById(R.id.minusButton).performClick();
        assertEquals("2", text(activity, R.id.quantity));
        // Two units give 2 × 1825 = 3650.0.
        assertEquals("3650.0", text(activity, R.id.price));
        pick(activity.findViewById(R.id.packageType), 0);
        // Package 0 gives 3620.0, 30 less for two units, so package 1 costs 15 more a unit: 1825 −
        // 15 = 1810.
        assertEquals("3620.0", text(activity, R.id.price));
        activity.findViewById(R.id.plusButton2).performClick();
        activity.findViewById(R.id.plusButton2).performClick();
        activity.findViewById(R.id.minusButton2).performClick();
        // Two plus presses and one minus leave one minced unit, priced at 20.0.
        assertEquals("20.0", text(activity, R.id.price2));
        // The total is the sacrifice price plus the minced price: 3620 + 20 = 3640.0.
        assertEquals("3640.0", text(activity, R.id.totalPrice));
        activity.findViewById(R.id.addToCart).performClick();
        CartSacrifice stored = MyApplication.myCartData.getItems().get(0);
        // The cart item keeps the unit price, 1810.0, not the total for both units.
        assertEquals("1810.0", stored.getPrice());
        assertEquals(2, (int) stored.getQuantity());
        assertEquals(1, (int) stored.getMincementQuantity());
    }

    @Test
    public void storedAreaWithoutCityOrUnknownAreaRestoresNoCity() throws Exception {
        // A stored area with an empty city highlights no city row.
        prefs("User_Data").edit().putString("area_id", "1").putString("city_id", "").commit();
        RecyclerView cities = entry().findViewById(R.id.cityRecycler);
        waitFor(() -> cities.getChildCount() == 2);
        assertEquals(Color.BLACK, row(cities, 0).getCurrentTextColor());
        assertEquals(Color.BLACK, row(cities, 1).getCurrentTextColor());

        // Area 9 is unknown, so AREA_USED_ID stays empty and no cities load, while the stored city
        // id 3 is still applied.
        prefs("User_Data").edit().putString("area_id", "9").putString("city_id", "3").commit();
        MyApplication.AREA_USED_ID = "";
        EntryActivity activity = entry();
        assertEquals("", MyApplication.AREA_USED_ID);
        assertEquals("3", MyApplication.CITY_USED_ID);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.cityRecycler)).getChildCount());
    }

    @Test
    public void emptyCartShowsToastInsteadOfTheCart() throws Exception {
        MyApplication.CITY_USED_ID = "1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AppTestBase empties the cart, so the badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.notificationCount).getVisibility());
        main.findViewById(R.id.openCarts).performClick();
        assertEquals(EMPTY_CART, ShadowToast.getTextOfLatestToast());
        assertNull(started(main));

        // Resetting toasts stops the second check from passing on the first toast.
        ShadowToast.reset();
        DetailsActivity details = details("1");
        details.findViewById(R.id.openCarts).performClick();
        assertEquals(EMPTY_CART, ShadowToast.getTextOfLatestToast());
        assertNull(started(details));
    }

    @Test
    public void errorBodysMessageIsShown() throws Exception {
        // For an unknown sacrifice id, the toast shows the message from the error body.
        details("99");
        assertEquals("الذبيحة غير موجودة", ShadowToast.getTextOfLatestToast());
        // An unknown city gets its own error-body message on the main screen.
        MyApplication.CITY_USED_ID = "99";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "المدينة غير موجودة".equals(ShadowToast.getTextOfLatestToast()));
    }
}
