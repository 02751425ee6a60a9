/*
 * Dispatches clicks from the main screen's views to presenter or activity actions, using the
 * actionId given at construction as the only selector. Most ids forward to a single presenter
 * call, and several ids share one action. Id 5 builds and shows the backgrounds purchase dialog
 * inline, wiring its buttons to dialog listeners that carry their own numeric codes. Id 27
 * composes a feedback email carrying device details. Every id from 0 to 28 has a branch, and any
 * other id falls through to openMoreApps.
 */
package app.listeners

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util.ToastHelper
import app.dialog.ui.BackgroundClickListener
import app.dialog.ui.DialogActionListener
import app.dialog.ui.DialogDismissListener
import app.util.BitmapUtils
import java.util.Locale
import prefs.ColorPaletteStore
import ru.quavilio.skin_maker_for_mcpe.databinding.BuyStickerBinding
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

class ClickActionListener(
    val activity: MainActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.presenter.toggleScreenRecord()
            1 -> activity.selectStoreCategory(0)
            2 -> activity.selectStoreCategory(1)
            3 -> activity.presenter.showWatchAdsDialog()
            4 -> activity.presenter.handleBack()
            5 -> {
                val store = ColorPaletteStore.getInstance(activity)
                // Owning either the backgrounds item or the full set counts as purchased, so the
                // purchase dialog is not built again.
                if (store.hasBackgrounds || store.hasAllBackgrounds) {
                    ToastHelper.showToast(activity, R.string.already_purchased, 0)
                } else {
                    val presenter = activity.presenter
                    if (presenter.activity != null) {
                        val prices = presenter.billing.prices
                        val dialogHost = presenter.dialogFactory
                        // dialogHost holds a single dialog reference, so any open dialog is
                        // dismissed before it is replaced below.
                        dialogHost.dismissDialog()
                        val dialogActivity = dialogHost.activity
                        val binding = BuyStickerBinding.inflate(LayoutInflater.from(dialogActivity))
                        // The new dialog is stored on dialogHost so later show and dismiss calls
                        // through the host act on it.
                        Dialog(dialogActivity).also { dialogHost.dialog = it }.setContentView(binding.root)
                        binding.title.setText(R.string.buy_all_backgrounds)
                        val preview = binding.preview
                        preview.setBackground(null)
                        // The preview is decoded at a quarter of the screen size, e.g. 270×585 on
                        // a 1080×2340 screen, then stretched to the parent's width (-1 is
                        // MATCH_PARENT).
                        preview.setImageBitmap(
                            BitmapUtils.decodeSampledBitmap(
                                dialogActivity.resources, R.drawable.preview_store_backgrounds,
                                BitmapUtils.getScreenWidth() / 4, BitmapUtils.getScreenHeight() / 4
                            )
                        )
                        (preview.layoutParams as LinearLayout.LayoutParams).width = -1
                        // The diamond price is fixed at 60, while the currency price comes from
                        // the billing price map; a missing key passes null into the format.
                        val diamondsText = dialogActivity.getString(R.string.buy_for_diamonds, 60)
                        binding.diamondsPrice.text = diamondsText
                        val currencyText =
                            dialogActivity.getString(R.string.buy_for_currency, prices["image_editor_backgrounds"])
                        binding.currencyPrice.text = currencyText
                        // The numeric codes select actions inside those listener classes, not in
                        // this one.
                        binding.closeButton.setOnClickListener(DialogActionListener(dialogHost, 21))
                        binding.diamondsButton.setOnClickListener(DialogActionListener(dialogHost, 26))
                        binding.currencyButton.setOnClickListener(BackgroundClickListener(dialogHost, 1))
                        dialogHost.showDialog(0.9f, 0.5f, DialogDismissListener(dialogHost, 16))
                    }
                }
            }
            6 -> activity.presenter.handleBack()
            7 -> activity.presenter.openSupportProject()
            8 -> activity.presenter.openSupportProject()
            9 -> activity.presenter.purchaseProduct("donate_100_dollars")
            10 -> activity.presenter.openSupportProject()
            11 -> activity.presenter.openSupportProject()
            12 -> activity.presenter.showPremiumFeatureDialog(
                R.drawable.premium_feature_background_1,
                R.string.premium_feature_1,
                R.string.premium_feature_1_desc
            )
            13 -> activity.presenter.showPremiumFeatureDialog(
                R.drawable.premium_feature_background_2,
                R.string.premium_feature_2,
                R.string.premium_feature_2_desc
            )
            14 -> activity.presenter.showPremiumFeatureDialog(
                R.drawable.premium_feature_background_3,
                R.string.premium_feature_3,
                R.string.premium_feature_3_desc
            )
            // Ids 15, 28 and 16 all open the paywall the same way, and only while
            // presenter.activity is non-null.
            15, 28 -> {
                val presenter = activity.presenter
                if (presenter.activity != null) {
                    presenter.openPaywall(false)
                }
            }
            16 -> {
                val presenter = activity.presenter
                if (presenter.activity != null) {
                    presenter.openPaywall(false)
                }
            }
            17, 18 -> activity.presenter.showWatchAdsDialog()
            19 -> activity.presenter.openSupportProject()
            20 -> activity.presenter.handleBack()
            21 -> activity.presenter.openSupportProject()
            22 -> activity.presenter.openSupportProject()
            23 -> activity.presenter.openSupportProject()
            24 -> activity.presenter.openSupportProject()
            25 -> activity.presenter.handleBack()
            26 -> {
                val mainActivity = activity.presenter.activity
                if (mainActivity != null) {
                    // The package name is passed as fixed text, so the store page opened is this
                    // app's own listing.
                    app.util.ActivityHelper.openStorePage(mainActivity, "ru.quavilio.skin_maker_for_mcpe")
                }
            }
            27 -> {
                val mainActivity = activity.presenter.activity
                if (mainActivity != null) {
                    // SENDTO with a mailto URI limits the chooser to apps that handle email.
                    val uri = Uri.fromParts("mailto", "feedback@skinmaker.example", null)
                    val intent = Intent("android.intent.action.SENDTO", uri)
                    intent.putExtra("android.intent.extra.EMAIL", arrayOf("feedback@skinmaker.example"))
                    intent.putExtra("android.intent.extra.SUBJECT", "Skin Maker feedback")
                    val packageName = mainActivity.packageName
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    val release = Build.VERSION.RELEASE
                    val sdkInt = Build.VERSION.SDK_INT
                    val locale = Locale.getDefault()
                    val displayLanguage = Locale.getDefault().displayLanguage
                    // Device details appended below the message body
                    val builder = StringBuilder(
                        "<br><br><br><br><br><small>------------------------------------------------------------------------<br> App ID: "
                    ).append(packageName).append("<br>Manufacturer: ").append(manufacturer).append(" Model: ")
                    builder.append(model).append("<br>Android version: ").append(release).append(" - ")
                    // The app version is fixed text here, so it has to be edited by hand whenever
                    // the version changes.
                    val body = builder.append(sdkInt).append("<br>App version: 1.0.51 - 51<br>Locale: ")
                        .append(locale).append(" - ")
                        .append(displayLanguage).append("<br></small>").toString()
                    // The two-argument Html.fromHtml is used on API 24 and above; older versions
                    // use the one-argument Html.fromHtml.
                    val spanned: Spanned = if (sdkInt >= 24) {
                        Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(body)
                    }
                    // Passed as a Spanned, so the footer arrives as styled small text with line
                    // breaks rather than raw tags.
                    intent.putExtra("android.intent.extra.TEXT", spanned)
                    // The chooser lets the user pick a mail app; if none can handle the intent,
                    // ActivityNotFoundException leads to the no-mail toast.
                    try {
                        mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.send_mail)))
                    } catch (e: ActivityNotFoundException) {
                        ToastHelper.showToast(mainActivity, R.string.err_no_mail, 0)
                    }
                }
            }
            else -> activity.presenter.openMoreApps()
        }
    }
}
