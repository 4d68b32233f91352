/*
 * Connects the view fields of DetailsActivity to views in its layout and disconnects them again,
 * through ButterKnife's Unbinder interface. A constructor looks up each field's view by resource
 * ID under a root view and assigns it straight into the activity's fields, so those fields must be
 * reachable from this package. unbind() reverses that by nulling the same fields. It may run only
 * once per instance, because the stored target also marks whether binding is still live.
 */
package com.lormetia.satamhalal.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private DetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view or the required lookups fail.
   */
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the ID is absent under
   * source or the view has another type, and the quoted string names the field in that message. A
   * new bound field needs both a lookup here and a matching null assignment in unbind().
   */
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.openCarts = Utils.findRequiredViewAsType(source, R.id.openCarts, "field 'openCarts'", FrameLayout.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notificationCount, "field 'notificationCount'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.guideImage, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", AppCompatButton.class);
    target.sliceType = Utils.findRequiredViewAsType(source, R.id.sliceType, "field 'sliceType'", AppCompatButton.class);
    target.packageType = Utils.findRequiredViewAsType(source, R.id.packageType, "field 'packageType'", AppCompatButton.class);
    target.cockingType = Utils.findRequiredViewAsType(source, R.id.cockingType, "field 'cockingType'", AppCompatButton.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", LinearLayout.class);
    target.cockingLayout = Utils.findRequiredViewAsType(source, R.id.cockingLayout, "field 'cockingLayout'", LinearLayout.class);
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.packageLayout, "field 'packageLayout'", LinearLayout.class);
    target.sliceLayout = Utils.findRequiredViewAsType(source, R.id.sliceLayout, "field 'sliceLayout'", LinearLayout.class);
    target.meatLayout = Utils.findRequiredViewAsType(source, R.id.meatLayout, "field 'meatLayout'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.minusButton = Utils.findRequiredViewAsType(source, R.id.minusButton, "field 'minusButton'", ImageView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.notes, "field 'note'", TextView.class);
    target.plusButton = Utils.findRequiredViewAsType(source, R.id.plusButton, "field 'plusButton'", ImageView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.minusButton2 = Utils.findRequiredViewAsType(source, R.id.minusButton2, "field 'minusButton2'", ImageView.class);
    target.quantity2 = Utils.findRequiredViewAsType(source, R.id.quantity2, "field 'quantity2'", TextView.class);
    target.plusButton2 = Utils.findRequiredViewAsType(source, R.id.plusButton2, "field 'plusButton2'", ImageView.class);
    // These three check boxes are bound to IDs whose names differ from the field names; the
    // pairing comes from these lines alone, so renaming either side must keep each ID with its
    // field.
    target.shinCheck = Utils.findRequiredViewAsType(source, R.id.sunCheck, "field 'shinCheck'", CheckBox.class);
    target.bowelsCheck = Utils.findRequiredViewAsType(source, R.id.wifiCheck, "field 'bowelsCheck'", CheckBox.class);
    target.headCheck = Utils.findRequiredViewAsType(source, R.id.airCheck, "field 'headCheck'", CheckBox.class);
    target.totalePriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalePriceTextView'", TextView.class);
    target.addToCart = Utils.findRequiredViewAsType(source, R.id.addToCart, "field 'addToCart'", Button.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    // The view with this ID must be a dotsloader LazyLoader or a subclass, or the lookup throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
  }

  @Override
  public void unbind() {
    // The target is read and this.target cleared before any field is touched, so any later call
    // hits the IllegalStateException instead of clearing fields a second time.
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, DetailsActivity code that reads these fields gets null rather than the old
    // views.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.openCarts = null;
    target.notificationCount = null;
    target.image = null;
    target.name = null;
    target.bio = null;
    target.size = null;
    target.sliceType = null;
    target.packageType = null;
    target.cockingType = null;
    target.sizeLayout = null;
    target.cockingLayout = null;
    target.packageLayout = null;
    target.sliceLayout = null;
    target.meatLayout = null;
    target.price = null;
    target.minusButton = null;
    target.quantity = null;
    target.note = null;
    target.plusButton = null;
    target.price2 = null;
    target.minusButton2 = null;
    target.quantity2 = null;
    target.plusButton2 = null;
    target.shinCheck = null;
    target.bowelsCheck = null;
    target.headCheck = null;
    target.totalePriceTextView = null;
    target.addToCart = null;
    target.progressContainer = null;
    target.progressBar = null;
  }
}
