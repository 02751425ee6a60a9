// The merged library roles of the first commit's src/main/java/tasks/DispatchRunnable.kt, cut from the build copy:
// its lines that the build copy no longer holds, in their order, with their first-commit line numbers.
// Not compiled (see README).
// ---- line 6
import android.app.job.JobParameters
// ---- line 13
import android.graphics.Typeface
// ---- line 17
import android.util.Log
// ---- line 19
import android.view.ViewGroup
// ---- line 25
import androidx.activity.L_2
// ---- line 30
import bindings.GotDiamondsBinding
// ---- line 32
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
// ---- line 35
import com.google.android.gms.internal.ads.wn
import components.AppComponents
import app.crash.CrashReportConfig
// ---- line 41
import fonts.TypefaceTarget
import images.ImageLoadTarget
import io.appmetrica.analytics.impl.E0_2
import io.appmetrica.analytics.impl.T_2
import io.appmetrica.analytics.impl.q0_2
import io.appmetrica.analytics.impl.r4_2
import io.appmetrica.analytics.impl.x0_2
import io.appmetrica.analytics.impl.yb
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.github.japskiddin.colorpickerview.ColorPickerView
// ---- line 53
import layouts.ImageEditorContainer
import app.dialogs.ContainerHolder
// ---- line 56
import main.MainPresenter
// ---- line 58
import network.Registry
// ---- line 64
import session.SessionState
// ---- line 66
import streams.StreamUtils
import app.tabs.AdapterHolder
import tracing.Tracer
import views.ViewLookup
import workers.WorkQueue
// ---- line 89
                    MainPresenter.handleStringResult(
// ---- line 98
                    presenter.activity!!.setProductPrices(payload as HashMap<*, *>?)
// ---- line 102
                    val editText = (payload as AppComponents).editText as AppCompatEditText
// ---- line 133
                        val stickerView = editor.binding.stickerView as ImageStickerView
// ---- line 136
                            stickerView.offsetX, stickerView.offsetY,
// ---- line 141
                            stickerView.selectedSticker!!.isSelected = false
// ---- line 148
                        viewModel.stickers.put(viewModel.activeStickerId, sticker)
                        viewModel.activeStickerId++
// ---- line 178
                        val container = presenter.activity!!.binding.imageEditorContainer as ImageEditorContainer
                        val imageEditor = (container.editorViews as wn).d as ImageEditor
// ---- line 189
                            if (imageEditor.ads != null) {
                                imageEditor.ads!!.activity.presenter.handleBack()
// ---- line 193
                            val oom = imageEditor.viewModel.checkBitmapSize(bitmap)
// ---- line 202
                                if (imageEditor.ads != null) {
                                    imageEditor.ads!!.activity.presenter.handleBack()
// ---- line 212
                val binding = payload as GotDiamondsBinding
// ---- line 215
                MainPresenter.animateBounce(binding.ivDiamond1 as AppCompatImageView, 600L)
                MainPresenter.animateBounce(binding.ivDiamond4 as AppCompatImageView, 1000L)
                MainPresenter.animateBounce(binding.ivDiamond5 as AppCompatImageView, 300L)
                MainPresenter.animateBounce(binding.ivDiamond6 as AppCompatImageView, 450L)
                MainPresenter.animateBounce(binding.ivDiamond7 as AppCompatImageView, 300L)
                MainPresenter.animateBounce(binding.ivDiamond8 as AppCompatImageView, 280L)
                MainPresenter.animateBounce(binding.ivDiamond9 as AppCompatImageView, 510L)
                MainPresenter.animateBounce(binding.ivDiamond10 as AppCompatImageView, 830L)
                MainPresenter.animateBounce(binding.ivDiamond11 as AppCompatImageView, 740L)
                MainPresenter.animateBounce(binding.ivDiamond2 as AppCompatImageView, 920L)
                MainPresenter.animateBounce(binding.ivDiamond3 as AppCompatImageView, 450L)
// ---- line 235
            15 -> {
                yb.a(target as yb, payload as T_2)
// ---- line 238
            14 -> {
                x0_2.a(target as x0_2, payload as Context)
// ---- line 241
            13 -> {
                (target as q0_2)
                    .a(payload as r4_2)
// ---- line 247
                val holder = (target as RetentionConfig).adapterHolder as AdapterHolder?
// ---- line 262
                if ((imageTarget.imageRef as WeakReference<*>).get() != null) {
                    ((imageTarget.imageRef as WeakReference<*>).get() as ImageView).setImageBitmap(payload as Bitmap?)
// ---- line 267
                val holder = (target as DiamondDialogViews).client as ContainerHolder?
// ---- line 269
                    val presenter = (holder.delegate as MainUiDelegate).presenter
// ---- line 298
            5 -> {
                (target as TypefaceTarget).apply(payload as Typeface?)
// ---- line 301
            6 -> {
                val imageLoadTask = target as ImageLoadTarget
                val sessionState = payload as SessionState
                try {
                    // use closes the response in every case. Only HTTP 200 calls onSuccess; any
                    // other code is logged with its body. An exception from the request or from
                    // reading leaves sessionState untouched.
                    Registry.httpClient.execute(imageLoadTask).use({ response ->
                        val code = response.code
                        val body = StreamUtils.readString(response.body.stream)
                        Tracer.log(body, CrashReportConfig.options, null)
                        if (code != 200) {
                            Log.e("Tracer", "HTTP $code, $body")
                        } else {
                            sessionState.onSuccess()
// ---- line 317
                    })
                } catch (ex: Exception) {
// ---- line 321
            7 -> {
                val context = target as Context
                val request = payload as androidx.work.o_2
                WorkQueue.getInstance(context).enqueue(request)
// ---- line 326
            8 -> {
                JobInfoSchedulerService.b
                (target as JobInfoSchedulerService)
                    .jobFinished(payload as JobParameters, false)
            }
            9 -> {
                val activity = target as androidx.activity.o_2
                val dispatcher = payload as L_2
                val observer = androidx.activity.h(dispatcher, activity)
                activity.b.a(observer)
            }
            10 -> {
                val action = payload as Runnable
                val appCompatDelegate = target as androidx.appcompat.app.p_2
                // The finally block makes appCompatDelegate.a() run even when action throws.
                try {
                    action.run()
                } finally {
                    appCompatDelegate.a()
                }
            }
            11 -> {
                val container = target as ViewGroup
                val controller = payload as androidx.fragment.app.c_2
                container.endViewTransition(null)
                controller.b
                // This path always ends in a NullPointerException.
                throw NullPointerException()
            }
            12 -> {
                E0_2.a(target as E0_2, payload as PluginErrorDetails)
            }
// ---- line 361
                    val dialogController = presenter.dialogController
// ---- line 364
                    dialogController.closeDialog()
// ---- line 370
                    val btnRemove = ViewLookup.findChild(view, R.id.btn_remove) as LinearLayout?
// ---- line 373
                        val ivClose = ViewLookup.findChild(view, R.id.iv_dialog_close) as AppCompatImageView?
// ---- line 376
                            if ((ViewLookup.findChild(view, R.id.tv_add_text) as AppCompatTextView?) != null) {
// ---- line 381
                                ivClose.setOnClickListener(DialogDismissListener(dialogController, 24))
// ---- line 385
                                dialogController.show(0.9f, 0.5f, DialogActionListener(dialogController, 14))
// ---- line 389
                            }
                        }
                    }
// ---- line 398
                }
            }
        }
    }
}
