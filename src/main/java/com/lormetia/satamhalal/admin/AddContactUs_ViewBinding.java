/*
 * Copies views from AddContactUs's inflated layout into the fragment's package-private fields, and
 * clears those fields again on unbind. The constructor looks up eight ids under source and casts
 * each one to the declared type. unbind nulls the same eight fields and may run only once.
 */
package com.lormetia.satamhalal.admin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

/**
 * Binds the fields annotated in AddContactUs. Each id must exist in the layout with the given
 * type, or binding throws with the quoted field name.
 */
public class AddContactUs_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a second call.
   */
  private AddContactUs target;

  @UiThread
  public AddContactUs_ViewBinding(AddContactUs target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.whatsapp = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'whatsapp'", EditText.class);
    target.telegram = Utils.findRequiredViewAsType(source, R.id.telegram, "field 'telegram'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.openMap = Utils.findRequiredViewAsType(source, R.id.openMap, "field 'openMap'", Button.class);
    // The field and id names differ here: mSendMessage is the continueBuy2 view.
    target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.continueBuy2, "field 'mSendMessage'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContactUs target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binder stops referencing the fragment.
    this.target = null;

    target.phone = null;
    target.whatsapp = null;
    target.telegram = null;
    target.address = null;
    target.openMap = null;
    target.mSendMessage = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
