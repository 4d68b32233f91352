/*
 * Fills an option row holder's two EditTexts and delete icon from the row view, and unbind() nulls
 * them once.
 */
package com.lormetia.satamhalal.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

/**
 * Binds the name and price fields and the delete icon of an option row.
 */
public class AddSacrificesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddSacrificesAdapter.ViewHolder target;

  @UiThread
  public AddSacrificesAdapter$ViewHolder_ViewBinding(AddSacrificesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from add_sacrifices_item or has another view type.
    target.name = Utils.findRequiredViewAsType(source, R.id.optionName, "field 'name'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.optionPrice, "field 'price'", EditText.class);
    target.deleteItem = Utils.findRequiredViewAsType(source, R.id.deleteOption, "field 'deleteItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSacrificesAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.deleteItem = null;
  }
}
