/*
 * Holds the static tables of a weapon catalogue: eight category labels, 82 GunInfo records built
 * from drawable and raw resource ids plus literal numbers, two shared id lists for sounds and
 * bitmaps, and a StateView array. All of it is built once, when the class is first initialized,
 * and static fields are set top to bottom, so allSerials already holds its strings when the
 * GunInfos initializer reads from it. Each GunInfo takes its category by indexing allSerials,
 * which ties the two tables together by position. GetTotalRes sums only the two shared id arrays,
 * and nothing in this class reads GunInfos.
 */
package app.shooting;

import com.allhunterguns.punish.R;

/**
 * Every member is static, so the class is used through its name and never needs an instance. All
 * fields are public and none is final, so any caller can overwrite array elements or assign a
 * whole new array after initialization, and every reader sees the change. The shared sound list
 * reuses R.raw.bang at index 1, the same id the two Taurus revolver entries pass as their own
 * sound. GunPlayViewServers is created with length 0, so it holds no StateView until another array
 * is assigned to it.
 */
public class GunSeries {

	/**
	 * The eight labels, at indexes 0 to 7, are referenced only by position from the GunInfos
	 * entries below and never by their text. Reordering entries here silently relabels weapons.
	 * For example, swapping indexes 1 and 2 would give the six entries that read allSerials[1] the
	 * label "Sub-Machine Guns", and the ten entries that read allSerials[2] the label "Shotguns".
	 * With fewer than eight elements, allSerials[7] would throw ArrayIndexOutOfBoundsException
	 * during class initialization, surfacing as ExceptionInInitializerError. This declaration has
	 * to stay above GunInfos; placed below it, the array would still be null when read.
	 */
	public static String allSerials[] = { "Handguns", "Shotguns",
			"Sub-Machine Guns", "Assault Rifles", "Sniper Rifles", "Machine Guns",
			"Rocket Launchers", "Misc Weapons" };

	/**
	 * The 82 entries sit in contiguous category blocks: indexes 0–17 Handguns, 18–23 Shotguns,
	 * 24–33 Sub-Machine Guns, 34–54 Assault Rifles, 55–64 Sniper Rifles, 65–70 Machine Guns, 71–74
	 * Rocket Launchers and 75–81 Misc Weapons, so inserting an entry shifts every later index.
	 * Each entry passes an image id, a sound id, a label, a name, then numbers and a boolean by
	 * position. All eleven entries from index 71 on end in -1f, -1f, -1f, which no earlier entry
	 * does. Three of them (M72 LAW, Combat Axe and Brown Bess) pass -1 instead of an R.raw id.
	 * Several images come from com.google.android.gms.R, and some sounds are shared, such as
	 * at4_fire.
	 */
	public static GunInfo GunInfos[] = {
			new GunInfo(R.drawable.eaghucavko,
					R.raw.deagle_fire,
					allSerials[0],
					"Desert Eagle .50 AE",
					0,
					0.3f,
					0.08f,
					7, 5, 2, false, 5.0f, 0.1f, 0.04f),
					new GunInfo(R.drawable.indgsshbxd, R.raw.bang, allSerials[0], "Taurus Model 66 .357 Magnum", 0, 0.3f,
					0.065f, 6, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.emubggieom, R.raw.usp_fire, allSerials[0], "H&K USP .45 Tactical", 0, 0.3f,
					0f, 12, 5, 2, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.vkvlepjvsv, R.raw.glock18_fire, allSerials[0], "Glock18 Select Fire", 0,
					0.3f, 0.05f, 20, 5, 2, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.uittjowqvd, R.raw.sig_p228_fire, allSerials[0], "SIG P228", 0,
					0.3f, 0.05f, 13, 5, 2, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.lyqfnejxhz, R.raw.beretta96_fire, allSerials[0], "Beretta 96 Brigadier", 0,
					0.3f, 0.03f, 15, 5, 2, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.phufzobmrk, R.raw.beretta96_fire, allSerials[0], "Beretta 96 Brigadier Inox", 0,
					0.3f, 0.07f, 15, 5, 2, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.qehciajtmb, R.raw.fn_five_seven_fire, allSerials[0], "FN Five-Seven",
					0, 0.3f, 0f, 20, 5, 2, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.ybayczibfl, R.raw.bang, allSerials[0], "Taurus Model 44 .44 Magnum", 0, 0.3f,
					0.05f, 6, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.zkvpqstitf, R.raw.colt1911_fire, allSerials[0], "Colt M1911 A1", 0,
					0.3f, 0.03f, 7, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.cgkcuslfam, R.raw.raging_bull_fire, allSerials[0], "Taurus Raging Bull", 0,
					0.3f, 0.065f, 6, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.qfeoedtrma, R.raw.jericho941_fire, allSerials[0], "Jericho 941", 0,
					0.3f, 0f, 9, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.cqmdbnpirg, R.raw.mauserc96_fire, allSerials[0], "Mauser C96", 0,
					0.3f, 0f, 10, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.cvllwwdvdx, R.raw.p99_fire, allSerials[0], "Walther P99", -0.010f,
					0.3f, 0f, 12, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.tynbsgffsc, R.raw.ruger_sr9_fire, allSerials[0], "Ruger SR9",
					-0.010f, 0.3f, 0.03f, 10, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.psjytqrusn, R.raw.mp443_fire, allSerials[0], "MP-443 Grach", -0.010f,
					0.30f, -0.03f, 17, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.ywqrfgpsxs, R.raw.mk23_fire, allSerials[0], "H&K MK23", -0.010f,
					0.3f, -0.03f, 12, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.iikalhmxwz, R.raw.browning_hp_fire, allSerials[0], "Browning Hi-Power",
					-0.010f, 0.3f, 0.05f, 13, 5, 3, false, 5.0f, 0.1f, 0.04f),
			new GunInfo(R.drawable.ckocvskxcn, R.raw.benelli_m3_super90_fire, allSerials[1], "Benelli M3 Super90",
					0, 0.45f, 0.10f, 8, 5, 2, false, 2.0f, 0.14f, 0.04f),
			new GunInfo(R.drawable.qhpivtjlwl, R.raw.w1200_fire, allSerials[1], "W1200",
					0, 0.35f, 0.07f, 7, 5, 2, false, 2.0f, 0.14f, 0.04f),
			new GunInfo(R.drawable.mznlbvofpu, R.raw.spas12_fire, allSerials[1], "Franchi SPAS-12",
					0, 0.35f, 0.37f, 8, 5, 2, false, 2.0f, 0.05f, 0.008f),
			new GunInfo(R.drawable.ouxgkizmlc, R.raw.aa12_fire,
					allSerials[1], "AA-12", 0, 0.35f, 0.20f, 12, 5, 2, true, 2.0f,
					0.05f, 0.008f), // AA-12
			new GunInfo(R.drawable.juyzcqlvzw, R.raw.browning_takedown_fire, allSerials[1], "Browning Takedown .22 LR",
					0, 0.35f, 0.10f, 7, 5, 2, false, 2.0f, 0.14f, 0.04f),
			new GunInfo(R.drawable.jftpauntbt, R.raw.remington870_fire, allSerials[1], "Remington 870",
					0, 0.35f, 0.05f, 12, 5, 2, false, 2.0f, 0.14f, 0.04f),
			new GunInfo(R.drawable.peteiormyr, R.raw.mp5_navy_fire, allSerials[2], "H&K Mp5 Navy", 0,
					0.25f, 0.18f, 30, 4, 2, true, 2.f, 0.045f, 0.04f),
			new GunInfo(R.drawable.nfyqckzxqv, R.raw.steyr_tmp_fire, allSerials[2], "Steyr Tactical Machine Pistol", 0,
					0.25f, 0.0f, 30, 3, 1, true, 2f, 0.037f, 0.04f),
			new GunInfo(R.drawable.mlqbabkxhy, R.raw.fn_p90, allSerials[2], "FN P90", 0,
					0.25f, 0.39f, 50, 3, 1, true, 2f, 0.0375f, 0.04f),
			new GunInfo(R.drawable.sndphlmxxy, R.raw.ingram_mac10_fire, allSerials[2], "Ingram MAC-10", 0,
					0.20f, 0.15f, 30, 3, 1, true, 2f, 0.1f, 0.04f),
			new GunInfo(R.drawable.ivnqdkoqhl, R.raw.mp40_fire, allSerials[2], "MP 40", 0,
					0.20f, 0.05f, 32, 3, 1, true, 2f, 0.0185f, 0.01f),
			new GunInfo(R.drawable.xnqjyakcxi, R.raw.ump45_fire, allSerials[2], "H&K UMP45", 0,
					0.20f, 0.16f, 25, 4, 2, true, 2f, 0.025f, 0.0001f),
			new GunInfo(R.drawable.rmjfetetfn, R.raw.thompson_fire, allSerials[2], "Thompson M1A1", 0,
					0.20f, 0.01f, 25, 4, 2, true, 1.5f, 0.02f, 0.01f),
			new GunInfo(R.drawable.nxnuopijch, R.raw.mp7a1_fire, allSerials[2], "H&K MP7A1", 0,
					0.20f, 0.25f, 40, 3, 1, true, 1.5f, 0.02f, 0.01f),
			new GunInfo(R.drawable.bahbxmepnw, R.raw.ppsh41_fire, allSerials[2], "PPSh-41", 0,
					0.50f, -0.05f, 71, 4, 2, true, 1.5f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.dalmfzqlto, R.raw.mp9_fire, allSerials[2], "B&T MP9", 0,
					0.25f, 0.02f, 30, 4, 2, true, 1.5f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.vhprnsqgav, R.raw.ak47_fire,
					allSerials[3], "AK-47", 0, 0.20f, 0.12f, 30, 4, 2, true, 2f,
					0.0515f, 0.0026f), // ak47
			new GunInfo(R.drawable.joasiyjesm, R.raw.g36c_fire, allSerials[3], "H&K G36C", 0,
					0.20f, 0.21f, 30, 3, 1, true, 2f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.tfgqeoeizx, R.raw.gewehr43_fire, allSerials[3], "Gewehr 43", 0,
					0.30f, 0.12f, 10, 6, 3, true, 1.5f, 0.074f, 0.0026f),
			new GunInfo(R.drawable.mbufsjxgxb, R.raw.famasf1_fire, allSerials[3], "Famas F1", 0,
					0.20f, 0.30f, 25, 3, 1, true, 2f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.djlavslcbj, R.raw.m16_fire, allSerials[3], "M16", 0,
					0.20f, 0.21f, 30, 3, 1, true, 3.0f, 0.1f, 0.0026f),
			new GunInfo(R.drawable.eaimylphaq, R.raw.fs2000_fire, allSerials[3], "FN FS2000 Civilian Model", 0,
					0.20f, 0.23f, 30, 4, 2, true, 2f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.zecqbsmeiz, R.raw.sg552_fire, allSerials[3], "Sig SG-552 Commando", 0,
					0.20f, 0.35f, 30, 4, 2, true, 2f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.glqenhdnsj, R.raw.m4a1_fire, allSerials[3], "Colt M4A1 Carbine", 0,
					0.20f, 0.18f, 30, 4, 2, true, 2f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.ioanghaoyd, R.raw.aug_fire,
					allSerials[3], "Steyr Aug", 0, 0.20f, 0.23f, 30, 4, 2, true, 3.0f,
					0.073f, 0.0024f),
			new GunInfo(R.drawable.tpxmupnnim, R.raw.hk416_fire, allSerials[3], "Heckler & Koch HK416", 0,
					0.25f, 0.29f, 30, 4, 2, true, 2.0f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.wvhjlfouqo, R.raw.tar21_fire, allSerials[3], "Tar 21", 0,
					0.25f, 0.29f, 30, 4, 2, true, 2.0f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.qmryvxalyw, R.raw.l85a1_fire, allSerials[3], "L85A1", 0,
					0.25f, 0.29f, 30, 4, 2, true, 2.0f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.qefidukaze, R.raw.ar15a3_fire,
					allSerials[3], "AR15 A3", 0, 0.25f, 0.20f, 20, 4, 2, true, 2.0f,
					0.0515f, 0.0026f),
			new GunInfo(R.drawable.aqfwykwoak, R.raw.ak74_fire,
					allSerials[3], "AK-74", 0, 0.20f, 0.14f, 30, 4, 2, true, 2.0f,
					0.0515f, 0.0026f),
			new GunInfo(R.drawable.ltesanddan, R.raw.xm8_fire, allSerials[3], "XM8", 0,
					0.20f, 0.28f, 30, 4, 2, true, 2.0f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.vfcygvxdjo, R.raw.stg44_fire, allSerials[3], "StG 44", 0,
					0.20f, 0.20f, 30, 4, 2, true, 2.0f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.rfzvnqvbuz, R.raw.microgalil_fire, allSerials[3], "Micro Galil", 0,
					0.20f, 0.17f, 35, 4, 2, true, 1.5f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.xtshgbtzbq, R.raw.k2_fire, allSerials[3], "K2", 0,
					0.20f, 0.32f, 30, 4, 2, true, 1.5f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.nhhhvocchb, R.raw.scarh_fire, allSerials[3], "FN Scar Heavy", 0,
					0.20f, 0.35f, 20, 3, 1, true, 1.5f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.pieddpaesm, R.raw.m14_fire, allSerials[3], "M14", 0,
					0.25f, 0.1f, 20, 3, 1, true, 1.5f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.iwdbyivroz, R.raw.m1garand_fire, allSerials[3], "M1 Garand", 0,
					0.30f, 0.02f, 10, 3, 1, false, 1.5f, 0.0515f, 0.0026f),
			new GunInfo(R.drawable.kwmgbdistj, R.raw.awp_fire,
					allSerials[4], "AI Arctic Warfare/Magnum", 0, 0.20f, 0.27f, 10, 10, 4, false, 2.0f,
					0.12f, 0.0081f),
			new GunInfo(R.drawable.zveywlpmyo, R.raw.barrettm82a1c_fire, allSerials[4], "Barrett M82", 0,
					0.30f, 0.15f, 10, 10, 4, false, 3.0f, 0.042f, 0.0081f),
			new GunInfo(R.drawable.dsrusckfgj, R.raw.scout_fire, allSerials[4], "Steyr Scout", 0,
					0.20f, 0.23f, 10, 9, 4, false, 1.0f, 0.07f, 0.0081f),
			new GunInfo(R.drawable.hhiifugzrq, R.raw.r700_fire, allSerials[4], "R700", 0,
					0.25f, 0.29f, 10, 11, 5, false, 2.0f, 0.22f, 0.0081f),
			new GunInfo(R.drawable.lrakptnjkl, R.raw.g3sg1_fire, allSerials[4], "H&K G3/SG-1 Sniper Rifle", 0,
					0.20f, 0.34f, 20, 9, 4, false, 2.0f, 0.12f, 0.0081f),
			new GunInfo(R.drawable.xqnekwpgds, R.raw.sg550_fire, allSerials[4], "Sig SG-550 Sniper", 0,
					0.20f, 0.23f, 30, 7, 3, false, 2.0f, 0.05f, 0.0081f),
			new GunInfo(R.drawable.dhsfoykxdn, R.raw.cheytacm200_fire, allSerials[4], "CheyTac M200 Intervention", 0,
					0.25f, 0.28f, 7, 7, 3, false, 2.0f, 0.05f, 0.0081f),
			new GunInfo(R.drawable.ishofhasmv, R.raw.dragnov_fire, allSerials[4], "Dragnov Sniper Rifle", 0,
					0.20f, 0.29f, 10, 10, 4, false, 2.0f, 0.12f, 0.0081f),
			new GunInfo(R.drawable.dcliqpcmms, R.raw.m21_fire, allSerials[4], "M21 Sniper Rifle", 0,
					0.25f, 0.20f, 10, 7, 3, false, 2.0f, 0.05f, 0.0081f),
			new GunInfo(R.drawable.lkaojyiqzz, R.raw.hecate_fire, allSerials[4], "PGM Hecate II", 0,
					0.25f, 0.15f, 7, 7, 3, false, 2.0f, 0.05f, 0.0081f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_icon_disabled_light,
					R.raw.m134d_fire, allSerials[5], "M134 Gatling Gun", 0, 0.40f, 0.35f, 100, 2, 1, true,
					1.5f, 0.06f, 0.0026f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_light,
					R.raw.m249_fire, allSerials[5], "FN M249 Para", 0, 0.20f, 0.18f, 100, 2, 1, true,
					2.0f, 0.007f, 0.0026f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_icon_normal_dark,
					R.raw.mg42_fire, allSerials[5], "MG42", 0, 0.15f, 0.12f, 50, 2, 1, true,
					2.0f, 0.007f, 0.0026f),
			new GunInfo(R.drawable.maaxmlcoye, R.raw.m60_fire, allSerials[5], "M60",
					-0.015f, 0.20f, 0.12f, 100, 2, 1, true, 2.0f, 0.007f, 0.0026f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_icon_focus_dark,
					R.raw.m1919_fire, allSerials[5], "Browning M1919", 0, 0.30f, 0.1f, 100, 2, 1, true,
					0.8f, 0.06f, 0.0026f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_icon_normal_light,
					R.raw.negev_fire, allSerials[5], "Negev NG7", 0, 0.30f, 0.1f, 35, 2, 1, true,
					0.8f, 0.01f, 0.0026f),
			new GunInfo(R.drawable.xrtgvgafhe, R.raw.rpg7_fire, allSerials[6], "RPG 7", -0.015f,
					0.20f, 0.12f, 100, 2, 1, true, -1f, -1f, -1f),
			new GunInfo(R.drawable.cbcnrgvwqc, R.raw.rpg29_fire, allSerials[6], "RPG 29", -0.015f,
					0.20f, 0.12f, 100, 2, 1, true, -1f, -1f, -1f),
			new GunInfo(R.drawable.rodjyhhlgp, R.raw.at4_fire,
					allSerials[6], "AT 4", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f,
					-1f, -1f),
			new GunInfo(R.drawable.xvdawureal, -1,
					allSerials[6], "M72 LAW", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f,
					-1f, -1f),
			new GunInfo(com.google.android.gms.R.drawable.ic_plusone_standard_off_client,
					R.raw.at4_fire, allSerials[7],
					"MK2 Grenade", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f, -1f, -1f),
			new GunInfo(R.drawable.lpfwhsicjw, R.raw.at4_fire,
					allSerials[7], "Combat U.S.M.C Knife", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f,
					-1f, -1f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_icon_pressed_light,
					R.raw.at4_fire, allSerials[7],
					"Ballistic Knife", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f, -1f, -1f),
			new GunInfo(R.drawable.najififpkk, -1,
					allSerials[7], "Combat Axe", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f,
					-1f, -1f),
			new GunInfo(R.drawable.wybgzenvty, R.raw.at4_fire,
					allSerials[7], "M24 Grenade", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f,
					-1f, -1f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_text_normal_dark,
					R.raw.at4_fire, allSerials[7],
					"BT Delta Elite Paintball Gun", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f, -1f, -1f),
			new GunInfo(com.google.android.gms.R.drawable.common_signin_btn_text_disabled_focus_dark,
					-1, allSerials[7],
					"Brown Bess", -0.015f, 0.20f, 0.12f, 100, 2, 1, true, -1f, -1f, -1f),
	};

	// 通用音效IDs
	// 0 点击音效 1枪声 2换弹 3防护 4换枪 5落地
	public static int[] globalSoundIDs = { R.raw.click, R.raw.bang,
			R.raw.load_bullet, R.raw.block, R.raw.spin, R.raw.ground};

	// 通用图片IDs
	public static int[] globalBitmapIDs = { R.drawable.hlaciidzgo,
			R.drawable.ptqruxxrij, R.drawable.atbqchsxrb,
			R.drawable.tbhvnpntyd, R.drawable.fzzwbhioyb,
			R.drawable.hszooiiegg, R.drawable.cgqeypmhcz,
			R.drawable.nxqdxiatvh, R.drawable.nhogfquuan,
			R.drawable.mxdrnkcfbu, R.drawable.ftrsdxogtl,
			R.drawable.mpknefaiiq, R.drawable.jlflyhowav,
			R.drawable.rnxgmcwhha, R.drawable.wzqhcraqca,
			R.drawable.txolscbgzf, R.drawable.kzfgahivyh,
			R.drawable.puepyeyobd, R.drawable.reloading_back };

	// 各选项StateView
	public static StateView GunPlayViewServers[] = {

	};

	/**
	 * Counts only the shared resources: 19 bitmap ids plus 6 sound ids, giving 25. The per-weapon
	 * drawables and sounds in GunInfos are not included. A new id added to either global array
	 * changes this total automatically, with no edit needed here.
	 */
	public static int GetTotalRes() {
		// The two lengths are read at call time and never cached, so assigning a different array
		// to either public field also changes the result. Repeated ids count once per occurrence,
		// because only array lengths are summed and the ids themselves are never compared. If
		// either field were set to null, reading its length here would throw NullPointerException.
		return globalBitmapIDs.length + globalSoundIDs.length;
	}

}
