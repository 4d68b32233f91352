/*
 * Connects a CartAdapter.ViewHolder's fields to the views in one cart row, and later releases
 * them. The constructor finds each view by resource id inside the source view and stores it in the
 * holder field of the same name, so the holder can use plain fields instead of lookups on every
 * bind. unbind sets those same fields back to null so the holder stops referring to the row's
 * views. The target field carries the holder from the constructor to unbind. Once unbind has run,
 * that binding instance cannot be used again.
 */
package com.lormetia.satamhalal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. It is null afterwards, which is how a second unbind
   * call is detected.
   */
  private CartAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each required lookup throws if no view has the id, or if the view
   * found is not of the requested class. The quoted field description goes into that error
   * message, so a layout edit that drops or retypes an id fails here, at row creation, rather than
   * at a later use.
   */
  @UiThread
  public CartAdapter$ViewHolder_ViewBinding(CartAdapter.ViewHolder target, View source) {
    this.target = target;

    target.deleteItem = Utils.findRequiredViewAsType(source, R.id.deleteItem, "field 'deleteItem'", ImageView.class);
    target.minusButton = Utils.findRequiredViewAsType(source, R.id.minusButton, "field 'minusButton'", ImageView.class);
    target.quantity2 = Utils.findRequiredViewAsType(source, R.id.quantity2, "field 'quantity2'", TextView.class);
    target.plusButton = Utils.findRequiredViewAsType(source, R.id.plusButton, "field 'plusButton'", ImageView.class);
    target.guideName = Utils.findRequiredViewAsType(source, R.id.guideName, "field 'guideName'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guideImage, "field 'guideImage'", ImageView.class);
    target.sizePrice = Utils.findRequiredViewAsType(source, R.id.sizePrice, "field 'sizePrice'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.slicePrice = Utils.findRequiredViewAsType(source, R.id.slicePrice, "field 'slicePrice'", TextView.class);
    target.slice = Utils.findRequiredViewAsType(source, R.id.slice, "field 'slice'", TextView.class);
    target.packagePrice = Utils.findRequiredViewAsType(source, R.id.packagePrice, "field 'packagePrice'", TextView.class);
    target.packaging = Utils.findRequiredViewAsType(source, R.id.packaging, "field 'packaging'", TextView.class);
    target.cockingPrice = Utils.findRequiredViewAsType(source, R.id.cockingPrice, "field 'cockingPrice'", TextView.class);
    target.cocking = Utils.findRequiredViewAsType(source, R.id.cocking, "field 'cocking'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.sliceMeatPrice = Utils.findRequiredViewAsType(source, R.id.sliceMeatPrice, "field 'sliceMeatPrice'", TextView.class);
    target.sliceQuantity = Utils.findRequiredViewAsType(source, R.id.sliceQuantity, "field 'sliceQuantity'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.shin = Utils.findRequiredViewAsType(source, R.id.shin, "field 'shin'", LinearLayout.class);
    target.bowels = Utils.findRequiredViewAsType(source, R.id.bowels, "field 'bowels'", LinearLayout.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    // These three separators and the four row separators below are declared as plain View, so they
    // are looked up without a type check and only their presence is required.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.meatLayout = Utils.findRequiredViewAsType(source, R.id.meatLayout, "field 'meatLayout'", LinearLayout.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", LinearLayout.class);
    target.sizeView = Utils.findRequiredView(source, R.id.sizeView, "field 'sizeView'");
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.packageLayout, "field 'packageLayout'", LinearLayout.class);
    target.packageView = Utils.findRequiredView(source, R.id.packageView, "field 'packageView'");
    target.cockingLayout = Utils.findRequiredViewAsType(source, R.id.cockingLayout, "field 'cockingLayout'", LinearLayout.class);
    target.cockingView = Utils.findRequiredView(source, R.id.cockingView, "field 'cockingView'");
    target.sliceLayout = Utils.findRequiredViewAsType(source, R.id.sliceLayout, "field 'sliceLayout'", LinearLayout.class);
    target.sliceView = Utils.findRequiredView(source, R.id.sliceView, "field 'sliceView'");
  }

  /**
   * Copies and clears target before touching any field, so a repeated call finds null and throws
   * rather than running twice. An override must call this method, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the assignments in the constructor one for one; a field bound there but
    // left out here keeps its view after unbind.
    target.deleteItem = null;
    target.minusButton = null;
    target.quantity2 = null;
    target.plusButton = null;
    target.guideName = null;
    target.totalPrice = null;
    target.guideImage = null;
    target.sizePrice = null;
    target.size = null;
    target.slicePrice = null;
    target.slice = null;
    target.packagePrice = null;
    target.packaging = null;
    target.cockingPrice = null;
    target.cocking = null;
    target.quantity = null;
    target.sliceMeatPrice = null;
    target.sliceQuantity = null;
    target.head = null;
    target.shin = null;
    target.bowels = null;
    target.notes = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.meatLayout = null;
    target.sizeLayout = null;
    target.sizeView = null;
    target.packageLayout = null;
    target.packageView = null;
    target.cockingLayout = null;
    target.cockingView = null;
    target.sliceLayout = null;
    target.sliceView = null;
  }
}
