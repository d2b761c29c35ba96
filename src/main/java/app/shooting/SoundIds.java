/*
 * Names sound resources as public static final int constants, listed in alphabetical order. Being
 * compile-time constants, their values are copied into any class that reads them, so a changed
 * value only reaches those classes once they are recompiled. GunRenderState loads its reload
 * sounds through R.raw ids, not through these constants.
 */
package app.shooting;

/** Holds resource ids for sounds */
public final class SoundIds {
  /**
   * Each value is one more than the one before it, in the listed order, so every name maps to a
   * distinct int. A new entry needs a value that no other constant uses.
   */
  public static final int aa12_fire = 2131034112;
  public static final int ak47_fire = 2131034113;
  public static final int ak74_fire = 2131034114;
  public static final int ar15a3_fire = 2131034115;
  public static final int at4_fire = 2131034116;
  public static final int at4_reload = 2131034117;
  public static final int aug_fire = 2131034118;
  public static final int awp_fire = 2131034119;
  public static final int axe_hit = 2131034120;
  public static final int axe_throw = 2131034121;
  public static final int ballistic_knife = 2131034122;
  public static final int bang = 2131034123;
  public static final int barrettm82a1c_fire = 2131034124;
  public static final int benelli_m3_super90_fire = 2131034125;
  public static final int beretta96_fire = 2131034126;
  public static final int block = 2131034127;
  public static final int bomb_beep = 2131034128;
  public static final int bomb_explode = 2131034129;
  public static final int bomb_pin_drop = 2131034130;
  public static final int brownbess_cock = 2131034131;
  public static final int brownbess_fire = 2131034132;
  public static final int brownbess_stick = 2131034133;
  public static final int browning_hp_fire = 2131034134;
  public static final int browning_takedown_fire = 2131034135;
  public static final int cheytacm200_fire = 2131034136;
  public static final int click = 2131034137;
  public static final int colt1911_fire = 2131034138;
  public static final int deagle_fire = 2131034139;
  public static final int dragnov_fire = 2131034140;
  public static final int famasf1_fire = 2131034141;
  public static final int fn_five_seven_fire = 2131034142;
  public static final int fn_p90 = 2131034143;
  public static final int fs2000_fire = 2131034144;
  public static final int g36c_fire = 2131034145;
  public static final int g3sg1_fire = 2131034146;
  public static final int gewehr43_fire = 2131034147;
  public static final int glock18_fire = 2131034148;
  public static final int ground = 2131034149;
  public static final int hecate_fire = 2131034150;
  public static final int hk416_fire = 2131034151;
  public static final int ingram_mac10_fire = 2131034152;
  public static final int jericho941_fire = 2131034153;
  public static final int k2_fire = 2131034154;
  public static final int knife0 = 2131034155;
  public static final int knife1 = 2131034156;
  public static final int knife2 = 2131034157;
  public static final int l85a1_fire = 2131034158;
  public static final int load_bullet = 2131034159;
  public static final int m134d_fire = 2131034160;
  public static final int m14_fire = 2131034161;
  public static final int m16_fire = 2131034162;
  public static final int m1919_fire = 2131034163;
  public static final int m1_garand_clip = 2131034164;
  public static final int m1garand_fire = 2131034165;
  public static final int m21_fire = 2131034166;
  public static final int m249_fire = 2131034167;
  public static final int m4a1_fire = 2131034168;
  public static final int m60_fire = 2131034169;
  public static final int m72_aim = 2131034170;
  public static final int m72_fire = 2131034171;
  public static final int m72_rear_cock = 2131034172;
  public static final int m72_safety = 2131034173;
  public static final int mauserc96_fire = 2131034174;
  public static final int mg42_fire = 2131034175;
  public static final int microgalil_fire = 2131034176;
  public static final int mk23_fire = 2131034177;
  public static final int mp40_fire = 2131034178;
  public static final int mp443_fire = 2131034179;
  public static final int mp5_navy_fire = 2131034180;
  public static final int mp7a1_fire = 2131034181;
  public static final int mp9_fire = 2131034182;
  public static final int negev_fire = 2131034183;
  public static final int p99_fire = 2131034184;
  public static final int paintball_fire = 2131034185;
  public static final int paintball_screw = 2131034186;
  public static final int ppsh41_fire = 2131034187;
  public static final int r700_fire = 2131034188;
  public static final int raging_bull_fire = 2131034189;
  public static final int remington870_fire = 2131034190;
  public static final int rpg29_fire = 2131034191;
  public static final int rpg29_reload = 2131034192;
  public static final int rpg7_fire = 2131034193;
  public static final int rpg7_reload = 2131034194;
  public static final int ruger_sr9_fire = 2131034195;
  public static final int scarh_fire = 2131034196;
  public static final int scout_fire = 2131034197;
  public static final int sg550_fire = 2131034198;
  public static final int sg552_fire = 2131034199;
  public static final int sig_p228_fire = 2131034200;
  public static final int spas12_fire = 2131034201;
  public static final int spin = 2131034202;
  public static final int steyr_tmp_fire = 2131034203;
  public static final int stg44_fire = 2131034204;
  public static final int tar21_fire = 2131034205;
  public static final int thompson_fire = 2131034206;
  public static final int ump45_fire = 2131034207;
  public static final int usp_fire = 2131034208;
  public static final int w1200_fire = 2131034209;
  public static final int xm8_fire = 2131034210;

}
