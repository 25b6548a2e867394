/*
 * Binds the driver call history screen to typed fields: a LinearLayoutCompat root with a title, a
 * RecyclerView of calls and a noCalls text. inflate inflates the layout and passes the root to
 * bind. bind looks up the three children in order and throws, naming the first one that is
 * missing.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cynolin.watcher.app.R;

public final class HistoryDriverCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView callsList;

  /**
   * Both noCalls and callsList are required and always bound together; the binding itself sets no
   * visibility on either.
   */
  @NonNull
  public final TextView noCalls;

  @NonNull
  public final TextView screenTitle;

  private HistoryDriverCallBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView callsList, @NonNull TextView noCalls, @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.callsList = callsList;
    this.noCalls = noCalls;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDriverCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDriverCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that layout params come from parent while attachment is done
    // separately; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.history_driver_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDriverCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so a break carries the id of the first missing view to the
    // throw below.
    missingId: {
      id = R.id.callsList;
      RecyclerView callsList = ViewBindings.findChildViewById(rootView, id);
      if (callsList == null) {
        break missingId;
      }

      id = R.id.noCalls;
      TextView noCalls = ViewBindings.findChildViewById(rootView, id);
      if (noCalls == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other type fails with
      // ClassCastException.
      return new HistoryDriverCallBinding((LinearLayoutCompat) rootView, callsList, noCalls,
          screenTitle);
    }
    // Example: if callsList is found but noCalls is not, id is R.id.noCalls at the break, and the
    // message ends in ":id/noCalls"; screenTitle is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
