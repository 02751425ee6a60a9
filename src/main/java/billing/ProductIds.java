/*
 * Groups the Play Billing product ids into three fixed arrays: one-time in-app products,
 * subscriptions and donations. The class holds only static constants and has no behaviour of its
 * own, so callers read the arrays directly.
 */
package billing;

public abstract class ProductIds {
    /**
     * One-time products, 57 entries in all. There are six unlimited unlocks with the prefixes pao,
     * pm, about, bg, toolbar and pg, then a backgrounds pack, then stickers numbered 1 to 50.
     */
    public static final String[] inAppProductIds = {"pao_unlimited_one_time", "pm_unlimited_one_time", "about_unlimited_one_time", "bg_unlimited_one_time", "toolbar_unlimited_one_time", "pg_unlimited_one_time", "image_editor_backgrounds", "image_editor_sticker_1", "image_editor_sticker_2", "image_editor_sticker_3", "image_editor_sticker_4", "image_editor_sticker_5", "image_editor_sticker_6", "image_editor_sticker_7", "image_editor_sticker_8", "image_editor_sticker_9", "image_editor_sticker_10", "image_editor_sticker_11", "image_editor_sticker_12", "image_editor_sticker_13", "image_editor_sticker_14", "image_editor_sticker_15", "image_editor_sticker_16", "image_editor_sticker_17", "image_editor_sticker_18", "image_editor_sticker_19", "image_editor_sticker_20", "image_editor_sticker_21", "image_editor_sticker_22", "image_editor_sticker_23", "image_editor_sticker_24", "image_editor_sticker_25", "image_editor_sticker_26", "image_editor_sticker_27", "image_editor_sticker_28", "image_editor_sticker_29", "image_editor_sticker_30", "image_editor_sticker_31", "image_editor_sticker_32", "image_editor_sticker_33", "image_editor_sticker_34", "image_editor_sticker_35", "image_editor_sticker_36", "image_editor_sticker_37", "image_editor_sticker_38", "image_editor_sticker_39", "image_editor_sticker_40", "image_editor_sticker_41", "image_editor_sticker_42", "image_editor_sticker_43", "image_editor_sticker_44", "image_editor_sticker_45", "image_editor_sticker_46", "image_editor_sticker_47", "image_editor_sticker_48", "image_editor_sticker_49", "image_editor_sticker_50"};
    /**
     * Twelve subscriptions: a weekly and a yearly id for each of the six prefixes. The pm yearly
     * id ends in 2, so the ids cannot be built from the prefix and period alone.
     */
    public static final String[] subscriptionProductIds = {"pao_sub_unlimited_weekly", "pm_sub_unlimited_weekly", "about_sub_unlimited_weekly", "bg_sub_unlimited_weekly", "pg_sub_unlimited_weekly", "toolbar_sub_unlimited_weekly", "pao_sub_unlimited_yearly", "pm_sub_unlimited_yearly2", "about_sub_unlimited_yearly", "bg_sub_unlimited_yearly", "toolbar_sub_unlimited_yearly", "pg_sub_unlimited_yearly"};
    /**
     * Eight donation ids, listed in ascending amount.
     */
    public static final String[] donationProductIds = {"donate_1_5_dollar", "donate_3_dollars", "donate_5_dollars", "donate_10_dollars", "donate_15_dollars", "donate_30_dollars", "donate_50_dollars", "donate_100_dollars"};
}
