/*
 * Shows one sacrifice item loaded by id from the web service, lets the user choose size, package,
 * slice and cooking options plus two quantities, and adds the configured item to the shared cart.
 * onCreate reads the id from the intent and starts the request; the success path of sendRequest
 * calls setSacrificeData, which fills the views and attaches every option, quantity and
 * add-to-cart listener, so none of those buttons act before data arrives. Price state is shared
 * between per-option price fields, itemPrice and totalMincementPrice, while the price, price2 and
 * totalPrice texts are read back and adjusted step by step. Adding to cart appends to
 * MyApplication.myCartData, saves the whole cart as JSON in shared preferences and opens
 * CartActivity.
 */
package com.lormetia.satamhalal.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.squareup.picasso.Picasso;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.CartSacrifice;
import com.lormetia.satamhalal.pojo.Cocking;
import com.lormetia.satamhalal.pojo.OnlySacrifice;
import com.lormetia.satamhalal.pojo.Package;
import com.lormetia.satamhalal.pojo.Sacrifice;
import com.lormetia.satamhalal.pojo.Size;
import com.lormetia.satamhalal.pojo.Slice;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the caller passes the sacrifice id that onCreate reads.
     */
    public static final String OBJECTID = "OBJECTID";
    /**
     * Id sent to getSacrificeDetails; getStringExtra gives null when the extra is absent.
     */
    private String sacrificeId;
    /**
     * Bound by ButterKnife in onCreate; the layout id differs from the field name, as with the
     * other two check boxes below.
     */
    @BindView(R.id.airCheck)
    CheckBox headCheck;
    @BindView(R.id.sunCheck)
    CheckBox shinCheck;
    @BindView(R.id.wifiCheck)
    CheckBox bowelsCheck;
    @BindView(R.id.size)
    AppCompatButton size;
    @BindView(R.id.addToCart)
    Button addToCart;
    @BindView(R.id.packageType)
    AppCompatButton packageType;
    @BindView(R.id.sliceType)
    AppCompatButton sliceType;
    @BindView(R.id.cockingType)
    AppCompatButton cockingType;
    @BindView(R.id.plusButton)
    ImageView plusButton;
    @BindView(R.id.minusButton)
    ImageView minusButton;
    @BindView(R.id.plusButton2)
    ImageView plusButton2;
    @BindView(R.id.minusButton2)
    ImageView minusButton2;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.quantity2)
    TextView quantity2;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.notes)
    TextView note;
    @BindView(R.id.totalPrice)
    TextView totalePriceTextView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.notificationCount)
    TextView notificationCount;
    @BindView(R.id.openCarts)
    FrameLayout openCarts;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.guideImage)
    ImageView image;
    @BindView(R.id.bio)
    TextView bio;
    @BindView(R.id.cockingLayout)
    LinearLayout cockingLayout;
    @BindView(R.id.sliceLayout)
    LinearLayout sliceLayout;
    @BindView(R.id.packageLayout)
    LinearLayout packageLayout;
    @BindView(R.id.sizeLayout)
    LinearLayout sizeLayout;
    @BindView(R.id.meatLayout)
    LinearLayout meatLayout;

    /**
     * Built in setSacrificeData from the loaded Sacrifice, so it is null until a successful
     * response; option handlers store choices on it and addToCart puts this same object into the
     * cart list.
     */
    CartSacrifice cartSacrifice;

    /**
     * Each of these holds the price of the currently chosen option of its kind, 0 until one is
     * chosen; the menu handlers subtract the old value from itemPrice before adding the new one.
     */
    private double packagePrice = 0;
    private double slicePrice = 0;
    private double sizePrice = 0;
    private double cockingPrice = 0;
    private double totalePrice = 0;
    /**
     * Sum of the chosen option prices for one unit. It is sent to the cart as the item price.
     */
    private double itemPrice = 0;
    /**
     * Running cost of the mincement quantity: each plusButton2 press adds the unit price and each
     * minusButton2 press removes it, e.g. unit 20 pressed twice gives 40.
     */
    private double totalMincementPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before any bound view is used, and
        // sacrificeId must be set before loadOnLineData sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        sacrificeId = getIntent().getStringExtra(OBJECTID);

        setNotificationCount();

        loadOnLineData();
        openCarts.setOnClickListener(v -> openMyCart());
    }

    /**
     * Shows the cart item count on the badge, or hides the badge when the cart is empty; also
     * called after an item is added.
     */
    private void setNotificationCount() {
        if (MyApplication.myCartData.getItems().size() > 0) {
            notificationCount.setText("" + MyApplication.myCartData.getItems().size());
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay and blocks touches first; the Retrofit callback is the only place that
     * closes it.
     */
    private void loadOnLineData() {
        openLoadingDialog();
        MyWebService api = MyWebService.retrofit.create(MyWebService.class);
        sendRequest(api.getSacrificeDetails(sacrificeId));
    }

    private void sendRequest(Call<OnlySacrifice> call) {

        // enqueue runs the call in the background; on Android Retrofit delivers these callbacks on
        // the main thread, so they can touch views directly.
        call.enqueue(new Callback<OnlySacrifice>() {
            @Override

            public void onResponse(Call<OnlySacrifice> call, Response<OnlySacrifice> response) {

                if (response.isSuccessful()) {
                    OnlySacrifice onlySacrifice = response.body();
                    // A successful response with a null body or null data leaves the screen
                    // unfilled and no listeners attached.
                    if (onlySacrifice != null && onlySacrifice.getData() != null)
                        setSacrificeData(onlySacrifice.getData());
                }

                else if (response.code() == 401) {
                    // A 401 response logs the user out and shows a message instead of loading the
                    // item.
                    MyApplication.logout();
                    Toast.makeText(MyApplication.getAppContext(), "يجب عليك تسجيل الدخول من جديد اولا ", Toast.LENGTH_LONG).show();
                }
                else {
                    // Any other error code is read as JSON and its "message" field is shown; if
                    // the body is not valid JSON or lacks that field, the exception message is
                    // shown instead.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Closed after every response branch so the window becomes touchable again.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<OnlySacrifice> call, Throwable t) {
                // Called for network errors or when the response cannot be converted; the overlay
                // is closed here too.
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Fills all views from the loaded item and wires every listener; the listeners capture this
     * sacrifice and read its option lists each time they run.
     */
    private void setSacrificeData(Sacrifice sacrifice) {
        toolbarTitle.setText(sacrifice.getName());
        cartSacrifice = new CartSacrifice(sacrifice);
        name.setText(sacrifice.getName());

        if (sacrifice.getImagePath()!=null)
            Picasso.get().load(sacrifice.getImagePath()).fit().into(image);

        bio.setText(sacrifice.getDescription());
        // Each extra check box is made visible only when the item offers it; otherwise it keeps
        // its layout visibility.
        if (sacrifice.getHead())
            headCheck.setVisibility(View.VISIBLE);
        if (sacrifice.getShin())
            shinCheck.setVisibility(View.VISIBLE);
        if (sacrifice.getBowels())
            bowelsCheck.setVisibility(View.VISIBLE);
        // Each option section is hidden when its list is null or empty, so its button cannot be
        // tapped.
        if (!(sacrifice.getCocking()!=null && sacrifice.getCocking().size() != 0)) {
            cockingLayout.setVisibility(View.GONE);

        }
        if (!(sacrifice.getSlices()!=null && sacrifice.getSlices().size() != 0)) {
            sliceLayout.setVisibility(View.GONE);

        }
        if (!(sacrifice.getPackages()!=null && sacrifice.getPackages().size() != 0)) {

            packageLayout.setVisibility(View.GONE);

        }
        if (!(sacrifice.getSizes()!=null && sacrifice.getSizes().size() != 0)) {
            sizeLayout.setVisibility(View.GONE);
        }


        // The mincement section is hidden when the price is missing or parses to zero; parseFloat
        // throws if the text is not numeric.
        if (sacrifice.getMincementPrice() == null || Float.parseFloat(sacrifice.getMincementPrice()) == 0) {
            meatLayout.setVisibility(View.GONE);

        }


        // Menu titles are the name, the price with ".00" removed and a fixed suffix, e.g. name
        // "Large" and price "1500.00" give "Large - 1500 ر.س ".
        size.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            for (Size size : sacrifice.getSizes()) {
                popupMenu.getMenu().add(size.getName() + " - " + size.getPrice().replace(".00", "") + " ر.س ");

            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                for (Size size : sacrifice.getSizes()) {
                    // The chosen entry is found by rebuilding the same title and comparing, so if
                    // two sizes share name and price every match runs and the last one wins.
                    if ((size.getName() + " - " + size.getPrice().replace(".00", "") + " ر.س ").equals(menuItem.getTitle())) {
                        cartSacrifice.setSizes(size);
                        this.size.setText(menuItem.getTitle());

                        //recalculate prices
                        int qty = Integer.parseInt(quantity.getText().toString());
                        // Swap the old size price for the new one: itemPrice 700 with sizePrice
                        // 500, choosing 600 gives 700 - 500 + 600 = 800, and quantity 2 shows
                        // 1600.0.
                        itemPrice -= sizePrice;
                        // Parses the full price text, so "1500.00" yields 1500.0 even though the
                        // title dropped ".00".
                        sizePrice = Double.parseDouble(size.getPrice());
                        itemPrice += sizePrice;
                        price.setText(itemPrice * qty + "");
                        // The total shown is always itemPrice times the quantity plus the mincement cost.
                        totalePriceTextView.setText("" + (itemPrice * qty + totalMincementPrice));
                    }
                }
                return true;
            });
        });

        // Same pattern as sizes: build titles, match the clicked title back to a package and
        // replace packagePrice inside itemPrice.
        packageType.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            for (Package model : sacrifice.getPackages()) {
                popupMenu.getMenu().add(model.getName() + " - " + model.getPrice().replace(".00", "") + " ر.س ");

            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                for (Package model : sacrifice.getPackages()) {
                    if ((model.getName() + " - " + model.getPrice().replace(".00", "") + " ر.س ").equals(menuItem.getTitle())) {
                        cartSacrifice.setPackages(model);
                        packageType.setText(menuItem.getTitle());

                        //recalculate prices
                        int qty = Integer.parseInt(quantity.getText().toString());
                        // Example: packagePrice 0 and itemPrice 500, choosing a 50 package gives
                        // itemPrice 550.
                        itemPrice -= packagePrice;
                        packagePrice = Double.parseDouble(model.getPrice());
                        itemPrice += packagePrice;
                        price.setText(itemPrice * qty + "");
                        totalePriceTextView.setText("" + (itemPrice * qty + totalMincementPrice));
                    }
                }
                return true;
            });
        });
        // Same pattern for slices, replacing slicePrice inside itemPrice.
        sliceType.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            for (Slice s : sacrifice.getSlices()) {
                popupMenu.getMenu().add(s.getName() + " - " + s.getPrice().replace(".00", "") + " ر.س ");

            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                for (Slice s : sacrifice.getSlices()) {
                    if ((s.getName() + " - " + s.getPrice().replace(".00", "") + " ر.س ").equals(menuItem.getTitle())) {
                        cartSacrifice.setSlices(s);
                        sliceType.setText(menuItem.getTitle());

                        //recalculate prices
                        int q = Integer.parseInt(quantity.getText().toString());
                        itemPrice -= slicePrice;
                        slicePrice = Double.parseDouble(s.getPrice());
                        itemPrice += slicePrice;
                        price.setText(itemPrice * q + "");
                        totalePriceTextView.setText("" + (itemPrice * q + totalMincementPrice));
                    }
                }
                return true;
            });
        });
        // Same pattern for cooking options, replacing cockingPrice inside itemPrice.
        cockingType.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            for (Cocking c : sacrifice.getCocking()) {
                popupMenu.getMenu().add(c.getName() + " - " + c.getPrice().replace(".00", "") + " ر.س ");

            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                for (Cocking s : sacrifice.getCocking()) {
                    if ((s.getName() + " - " + s.getPrice().replace(".00", "") + " ر.س ").equals(menuItem.getTitle())) {
                        cartSacrifice.setCocking(s);
                        cockingType.setText(menuItem.getTitle());
                        //recalculate prices
                        int q = Integer.parseInt(quantity.getText().toString());
                        itemPrice -= cockingPrice;
                        cockingPrice = Double.parseDouble(s.getPrice());
                        itemPrice += cockingPrice;
                        price.setText(itemPrice * q + "");
                        totalePriceTextView.setText("" + (itemPrice * q + totalMincementPrice));
                    }
                }
                return true;
            });
        });

        // Quantity grows only once some chosen option has a non-zero price, i.e. itemPrice > 0.
        plusButton.setOnClickListener(v -> {
            int qty;
            if (itemPrice > 0) {
                qty = Integer.parseInt(quantity.getText().toString()) + 1;
                quantity.setText(qty + "");
                // The current line total is read back from the price text and one unit added, e.g.
                // "1600.0" with itemPrice 800 becomes "2400.0"; the displayed total is rebuilt
                // from it plus totalMincementPrice.
                double tempP = Double.parseDouble(price.getText().toString());
                price.setText(tempP + itemPrice + "");
                totalePriceTextView.setText("" + (tempP + itemPrice + totalMincementPrice));
            }
        });
        minusButton.setOnClickListener(v -> {
            int qty = Integer.parseInt(quantity.getText().toString());
            // Quantity never goes below one.
            if (qty > 1) {

                qty -= 1;
                quantity.setText(qty + "");
                // Removes one unit from the displayed line total, e.g. "2400.0" with itemPrice 800
                // becomes "1600.0", and rebuilds the total with the mincement cost.
                double tempP = Double.parseDouble(price.getText().toString());
                price.setText(tempP - itemPrice + "");
                totalePriceTextView.setText("" + (tempP - itemPrice + totalMincementPrice));
            }
        });

        // The mincement quantity has no upper limit; each press adds one unit price to the running
        // sum and to the displayed total read back from its text.
        plusButton2.setOnClickListener(v -> {
            int qty = Integer.parseInt(quantity2.getText().toString()) + 1;
            quantity2.setText(qty + "");
            // ".00" is stripped before parsing, so "20.00" becomes 20.0; getMincementPrice is
            // assumed non-null here because the section is hidden otherwise.
            double mincementPrice = Double.parseDouble(sacrifice.getMincementPrice().replace(".00", ""));
            totalMincementPrice+=mincementPrice;
            price2.setText(totalMincementPrice+"");
            double totelPriceV = Double.parseDouble(totalePriceTextView.getText().toString());

            totalePriceTextView.setText("" + (totelPriceV + mincementPrice));
        });
        minusButton2.setOnClickListener(v -> {
            int qty = Integer.parseInt(quantity2.getText().toString());
            // Mincement quantity stops at zero, so totalMincementPrice cannot drop below the sum
            // it was built from.
            if (qty > 0) {
                qty -= 1;
                quantity2.setText(qty + "");
                double mincementPrice = Double.parseDouble(sacrifice.getMincementPrice().replace(".00", ""));
                 totalMincementPrice-=mincementPrice;
                price2.setText(totalMincementPrice+"");
                double totelPriceV = Double.parseDouble(totalePriceTextView.getText().toString());
                totalePriceTextView.setText("" +(totelPriceV-mincementPrice));
            }
        });

        addToCart.setOnClickListener(v -> {
            // A size must be chosen before adding; otherwise showDialog opens and nothing is
            // stored.
            if (cartSacrifice.getSizes() != null) {
                // The cart stores the unit price as itemPrice and the line total as the displayed
                // total text, which already includes the mincement cost.
                cartSacrifice.setPrice(itemPrice + "");

                cartSacrifice.setItemTotalPrice(totalePriceTextView.getText().toString());
                cartSacrifice.setQuantity(Integer.parseInt(quantity.getText().toString()));
                cartSacrifice.setMincementQuantity(Integer.parseInt(quantity2.getText().toString()));
                cartSacrifice.setNote(note.getText().toString());
                cartSacrifice.setHead(headCheck.isChecked());
                cartSacrifice.setShin(shinCheck.isChecked());
                cartSacrifice.setBowels(bowelsCheck.isChecked());
                // The item enters the in-memory cart before saving, so it stays there even if the
                // commit below fails.
                MyApplication.myCartData.getItems().add(cartSacrifice);

                setNotificationCount();
                // The whole cart is saved as JSON under "cart_data_items" in the "User_Data"
                // preferences; commit writes synchronously and reports success, and only then is
                // the cart opened.
                SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("cart_data_items", MyApplication.myCartData.toJsonString());
                if (ed.commit()) {
                    openMyCart();
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ في الاضافه، من فضلك أضف المنتج من جديد", Toast.LENGTH_LONG).show();
                }
            } else {
                showDialog();

            }
        });
    }

    /**
     * Shows a dialog from the verification_failed_dialog layout whose yes button only dismisses
     * it; used when no size is chosen.
     */
    private void showDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.verification_failed_dialog, null);
        TextView yes = mView.findViewById(R.id.yes);

        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        dialog.show();

        yes.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Opens the cart and finishes this screen, so back does not return here; with an empty cart it
     * only shows a message.
     */
    private void openMyCart() {
        if (MyApplication.myCartData.getItems().size() > 0) {
            startActivity(new Intent(this, CartActivity.class));
            finish();
        } else
            Toast.makeText(MyApplication.getAppContext(), "عفوا لا يوجد طلبات في عربه المشتريات حاليا", Toast.LENGTH_LONG).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The backImage menu entry closes this screen; other items go to the default handling.
        if (item.getItemId() == R.id.backImage) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches while the request runs, so options
     * cannot be chosen mid-load.
     */
    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void closeLoadDialog() {
        // Clearing the flag restores touch input; this is the counterpart of openLoadingDialog and
        // is called from both callback paths.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);

    }
}
