/*
 * Connects an OrderDetailsAdapter row holder to its order detail row. ButterKnife.bind in the
 * holder's constructor builds it. The constructor finds twenty-six views by id in the source view:
 * fourteen text views, one image view, eight layouts and three plain views. It writes each into
 * the holder's field of the same name. unbind reverses this by nulling every field and dropping
 * the holder reference, after which another unbind call throws.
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

public class OrderDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.ViewHolder target;

  @UiThread
  public OrderDetailsAdapter$ViewHolder_ViewBinding(OrderDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: an id missing from order_details_item, or a view of another type,
    // makes the constructor throw, so the adapter uses each field without a null check.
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
    // These eight layouts are the parts the adapter shows or hides per item: the size, slice,
    // package and cocking sections, minMeat, and the head, shin and bowels rows.
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", LinearLayout.class);
    target.sliceLayout = Utils.findRequiredViewAsType(source, R.id.sliceLayout, "field 'sliceLayout'", LinearLayout.class);
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.packageLayout, "field 'packageLayout'", LinearLayout.class);
    target.cockingLayout = Utils.findRequiredViewAsType(source, R.id.cockingLayout, "field 'cockingLayout'", LinearLayout.class);
    target.minMeat = Utils.findRequiredViewAsType(source, R.id.minMeat, "field 'minMeat'", LinearLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.shin = Utils.findRequiredViewAsType(source, R.id.shin, "field 'shin'", LinearLayout.class);
    target.bowels = Utils.findRequiredViewAsType(source, R.id.bowels, "field 'bowels'", LinearLayout.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    // These three use findRequiredView without a type because the fields are plain View. They are
    // the views the adapter shows and hides together with head, shin and bowels.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so the check reports the repeated call instead of
    // clearing twice.
    OrderDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the row views.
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
    target.sizeLayout = null;
    target.sliceLayout = null;
    target.packageLayout = null;
    target.cockingLayout = null;
    target.minMeat = null;
    target.head = null;
    target.shin = null;
    target.bowels = null;
    target.notes = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
