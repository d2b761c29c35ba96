/*
 * Constant resource identifiers for the two style themes.
 */
package app.shooting;

public final class ThemeIds {
  public static final int AppBaseTheme = 0x7f060000; //style
  public static final int AppTheme = 0x7f060001;  
}
