/*
 * Maps style and theme resource names to integer IDs for Android theme and style lookups; the
 * fields are public static and non-final, so they are read at run time.
 */
package com.weather.forecast.news;

public final class R$style {
    /**
     * ActivityDialogTheme and AlphaAnimationActivity are 2132018426 and 2132018427, while
     * AppTheme, next in name order, is 2132017199.
     */
    public static int ActivityDialogTheme = 2132018426;
    public static int AlphaAnimationActivity = 2132018427;
    public static int AppTheme = 2132017199;
    public static int AppTheme_NoActionBar = 2132017200;
    public static int BottomNavigationStyle = 2132017477;
    public static int BottomNavigationStyle_wb = 2132017478;
    public static int BottomSheetDialog = 2132017479;
    public static int DarkModeActivityTheme = 2132017483;
    public static int DefaultDivider = 2132017485;
    public static int FloatActivityTheme = 2132017486;
    public static int Font400 = 2132017488;
    public static int Font500 = 2132017489;
    public static int Font700 = 2132017490;
    /**
     * FullScreenLoading, 2132017491, and FullScreenLoadingStyle, 2132018436, are separate styles
     * despite the shared prefix, so one cannot stand in for the other.
     */
    public static int FullScreenLoading = 2132017491;
    public static int FullScreenLoadingStyle = 2132018436;
    public static int LogoLoading = 2132017493;
    public static int MineListRowArrow = 2132017528;
    public static int MineListRowDivider = 2132017529;
    public static int MineListRowLayout = 2132017530;
    public static int MineListRowTextView = 2132017531;
    public static int MyTextInputEditText_outlinedBox_dense_h = 2132017532;
    public static int NewDialogStyle = 2132017533;
    public static int NewsSourceInfoContent = 2132017534;
    public static int NewsSourceInfoTitle = 2132017535;
    public static int RateDialogStyle = 2132017568;
    public static int SmallDivider = 2132017648;
    public static int SplashScreenTheme = 2132018437;
    public static int StyleRadioButton = 2132017650;
    public static int StyleSwitchBlue = 2132018438;
    public static int TextInputLayout = 2132017776;
    public static int TimePickerDialogStyle = 2132018442;
    public static int ToolbarStyle = 2132017997;
    public static int bottomSheetStyleWrapper = 2132018385;

    private R$style() {
    }
}
