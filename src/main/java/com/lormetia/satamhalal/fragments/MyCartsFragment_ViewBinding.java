/*
 * Wires the four view fields of MyCartsFragment to views in an inflated layout and clears them
 * again. The constructor looks up each ID under the given root and assigns it, throwing if a view
 * is absent or of another type. unbind nulls the fields and works only once.
 */
package com.lormetia.satamhalal.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class MyCartsFragment_ViewBinding implements Unbinder {
  private MyCartsFragment target;

  public MyCartsFragment_ViewBinding(MyCartsFragment target, View source) {
    this.target = target;

    target.itemCount = Utils.findRequiredViewAsType(source, R.id.itemCount, "field 'itemCount'", TextView.class);
    // The layout ID myCartRecycler feeds productsRecycler, and completeBuy feeds continueBuy.
    target.productsRecycler = Utils.findRequiredViewAsType(source, R.id.myCartRecycler, "field 'productsRecycler'", RecyclerView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.allPrice, "field 'allPrice'", TextView.class);
    target.continueBuy = Utils.findRequiredViewAsType(source, R.id.completeBuy, "field 'continueBuy'", Button.class);
  }

  @Override
  public void unbind() {
    MyCartsFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCount = null;
    target.productsRecycler = null;
    target.allPrice = null;
    target.continueBuy = null;
  }
}
