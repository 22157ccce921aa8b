/*
 * Binds the daily detail item layout to typed references under a LinearLayoutCompat root: a
 * DailyDetailView, a nested ConstraintLayout, three image views, four text views and a plain View.
 * The inflate overloads create the root and pass it to bind; bind resolves all ten children in a
 * fixed order and only then builds the binding, so a partly bound instance never exists. The first
 * child found missing ends binding with an exception that carries its resource name.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.daily.DailyDetailView;

public final class FragmentDailyDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DailyDetailView dailyDetailItemClMoreInfoContainer;

  @NonNull
  public final AppCompatImageView dailyDetailItemIvShowMore;

  @NonNull
  public final ImageView fragmentDailyDetailIvRain;

  @NonNull
  public final AppCompatImageView fragmentDailyDetailIvWeather;

  @NonNull
  public final AppCompatTextView fragmentDailyDetailTvDate;

  @NonNull
  public final AppCompatTextView fragmentDailyDetailTvTemp;

  @NonNull
  public final AppCompatTextView hourlyDetailItemTvPrec;

  @NonNull
  public final AppCompatTextView hourlyDetailItemTvWind;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineCurrent;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private; bind is the only caller, and it passes each reference only after its null check
   * succeeded.
   */
  private FragmentDailyDetailItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DailyDetailView dailyDetailItemClMoreInfoContainer,
      @NonNull AppCompatImageView dailyDetailItemIvShowMore,
      @NonNull ImageView fragmentDailyDetailIvRain,
      @NonNull AppCompatImageView fragmentDailyDetailIvWeather,
      @NonNull AppCompatTextView fragmentDailyDetailTvDate,
      @NonNull AppCompatTextView fragmentDailyDetailTvTemp,
      @NonNull AppCompatTextView hourlyDetailItemTvPrec,
      @NonNull AppCompatTextView hourlyDetailItemTvWind, @NonNull View lineCurrent,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.dailyDetailItemClMoreInfoContainer = dailyDetailItemClMoreInfoContainer;
    this.dailyDetailItemIvShowMore = dailyDetailItemIvShowMore;
    this.fragmentDailyDetailIvRain = fragmentDailyDetailIvRain;
    this.fragmentDailyDetailIvWeather = fragmentDailyDetailIvWeather;
    this.fragmentDailyDetailTvDate = fragmentDailyDetailTvDate;
    this.fragmentDailyDetailTvTemp = fragmentDailyDetailTvTemp;
    this.hourlyDetailItemTvPrec = hourlyDetailItemTvPrec;
    this.hourlyDetailItemTvWind = hourlyDetailItemTvWind;
    this.lineCurrent = lineCurrent;
    this.topLayout = topLayout;
  }

  /**
   * Covariant override: returns LinearLayoutCompat instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the caller must place the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; parent only shapes layout parameters here.
    // Attaching is done below with addView, which needs parent non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_daily_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, as long as it is a LinearLayoutCompat holding all ten ids
   * below it.
   */
  @NonNull
  public static FragmentDailyDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The label names a single exit: every null lookup breaks here with id left at that lookup's
    // value. For example, if only topLayout is absent, nine lookups succeed, id ends as
    // R.id.topLayout and that name appears in the exception.
    missingId: {
      id = R.id.daily_detail_item_cl_more_info_container;
      DailyDetailView dailyDetailItemClMoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyDetailItemClMoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.daily_detail_item_iv_show_more;
      AppCompatImageView dailyDetailItemIvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (dailyDetailItemIvShowMore == null) {
        break missingId;
      }

      id = R.id.fragment_daily_detail_iv_rain;
      ImageView fragmentDailyDetailIvRain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyDetailIvRain == null) {
        break missingId;
      }

      id = R.id.fragment_daily_detail_iv_weather;
      AppCompatImageView fragmentDailyDetailIvWeather = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyDetailIvWeather == null) {
        break missingId;
      }

      id = R.id.fragment_daily_detail_tv_date;
      AppCompatTextView fragmentDailyDetailTvDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyDetailTvDate == null) {
        break missingId;
      }

      id = R.id.fragment_daily_detail_tv_temp;
      AppCompatTextView fragmentDailyDetailTvTemp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyDetailTvTemp == null) {
        break missingId;
      }

      id = R.id.hourly_detail_item_tv_prec;
      AppCompatTextView hourlyDetailItemTvPrec = ViewBindings.findChildViewById(rootView, id);
      if (hourlyDetailItemTvPrec == null) {
        break missingId;
      }

      id = R.id.hourly_detail_item_tv_wind;
      AppCompatTextView hourlyDetailItemTvWind = ViewBindings.findChildViewById(rootView, id);
      if (hourlyDetailItemTvWind == null) {
        break missingId;
      }

      id = R.id.line_current;
      // Typed as View, any view with this id is accepted, so this lookup cannot fail on class,
      // only on absence.
      View lineCurrent = ViewBindings.findChildViewById(rootView, id);
      if (lineCurrent == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat happens only after all ten children were found, so a
      // wrongly typed root fails with ClassCastException instead of the missing-view message.
      return new FragmentDailyDetailItemBinding((LinearLayoutCompat) rootView,
          dailyDetailItemClMoreInfoContainer, dailyDetailItemIvShowMore, fragmentDailyDetailIvRain,
          fragmentDailyDetailIvWeather, fragmentDailyDetailTvDate, fragmentDailyDetailTvTemp,
          hourlyDetailItemTvPrec, hourlyDetailItemTvWind, lineCurrent, topLayout);
    }
    // getResourceName yields the full package:type/entry form of the id, which reads better than
    // the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
