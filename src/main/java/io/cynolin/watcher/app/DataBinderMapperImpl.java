package io.cynolin.watcher.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.cynolin.watcher.app.databinding.BaseOptionLayoutBindingImpl;
import io.cynolin.watcher.app.databinding.DriverCallInformationLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's mapper, as the data-binding compiler generates it: layout id to binding class,
 * checked by the root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASEOPTIONLAYOUT = 1;

  private static final int LAYOUT_DRIVERCALLINFORMATIONLAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_option_layout, LAYOUT_BASEOPTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.driver_call_information_layout, LAYOUT_DRIVERCALLINFORMATIONLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEOPTIONLAYOUT: {
          if ("layout/base_option_layout_0".equals(tag)) {
            return new BaseOptionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_option_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIVERCALLINFORMATIONLAYOUT: {
          if ("layout/driver_call_information_layout_0".equals(tag)) {
            return new DriverCallInformationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for driver_call_information_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout of the app has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.callPresentation, "callPresentation");
      sKeys.put(BR.presentation, "presentation");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/base_option_layout_0", R.layout.base_option_layout);
      sKeys.put("layout/driver_call_information_layout_0", R.layout.driver_call_information_layout);
    }
  }
}
