/*
 * Connects a MyOrderAdapter row holder to its order row. ButterKnife.bind in the holder's
 * constructor builds it, and it finds four views by id in the source and stores them in the
 * holder's fields. unbind drops the stored holder and nulls those fields.
 */
package com.lormetia.satamhalal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class MyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyOrderAdapter.ViewHolder target;

  @UiThread
  public MyOrderAdapter$ViewHolder_ViewBinding(MyOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.orderTitle1 = Utils.findRequiredViewAsType(source, R.id.orderTitle1, "field 'orderTitle1'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", TextView.class);
    target.orderStatusIcon = Utils.findRequiredViewAsType(source, R.id.orderStatusIcon, "field 'orderStatusIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTime = null;
    target.orderTitle1 = null;
    target.orderStatus = null;
    target.orderStatusIcon = null;
  }
}
