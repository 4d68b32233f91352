/*
 * Connects a CityHorizontalAdapter.ViewHolder's cityName and view fields to the views with ids
 * city and view, and nulls both again on unbind. A missing view, or a city view that is not an
 * AppCompatTextView, throws during construction. A second unbind throws because target is already
 * null.
 */
package com.lormetia.satamhalal.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class CityHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityHorizontalAdapter.ViewHolder target;

  @UiThread
  public CityHorizontalAdapter$ViewHolder_ViewBinding(CityHorizontalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cityName = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityName'", AppCompatTextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CityHorizontalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityName = null;
    target.view = null;
  }
}
