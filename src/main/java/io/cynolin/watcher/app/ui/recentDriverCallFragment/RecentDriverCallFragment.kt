/*
 * Shows the most recent captured driver call and, when the step debugger is active, lets the user
 * export and share its log. onCreateView registers the fragment with EventBus and inflates the
 * binding. onViewCreated, onResume and each SynchronizeJobCompletedEvent all call renderLastCall,
 * which loads the call on an IO coroutine and updates views on the main thread. Tapping the
 * rendered call opens SelectActionBottomSheet with the event, or shows an alert when it has no
 * drop address.
 */
package io.cynolin.watcher.app.ui.recentDriverCallFragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import io.cynolin.watcher.app.bus.BaseEvent
import io.cynolin.watcher.app.bus.SynchronizeJobCompletedEvent
import io.cynolin.watcher.app.databinding.DriverCallInformationLayoutBinding
import io.cynolin.watcher.app.databinding.LastDriverCallBinding
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.ui.SelectActionBottomSheet.SelectActionBottomSheet
import io.cynolin.watcher.app.ui.dsAlert.DSAlert
import io.cynolin.watcher.app.usecase.EventPresenterUseCase
import io.cynolin.watcher.app.usecase.EventProcessingUseCase
import io.cynolin.watcher.app.usecase.StepDebuggerUseCase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

class RecentDriverCallFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be touched before then or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var binding: LastDriverCallBinding
    /**
     * Set in onCreateView and cleared in onDestroy, so a recreated view does not register the same
     * subscriber twice, which greenrobot EventBus rejects with an exception.
     */
    private var eventBusRegistered = false
    private val eventProcessingUseCase: EventProcessingUseCase by inject()
    private val eventPresenterUseCase: EventPresenterUseCase by inject()
    val stepDebuggerUseCase: StepDebuggerUseCase by inject()
    private val eventBus = EventBus.getDefault()

    /**
     * Creates only the single "documents" level under the app's internal files directory, whose
     * parent already exists, so the support log below has a folder to be written into.
     */
    fun checkDirExists() {
        val file = File(requireContext().filesDir, "documents")
        Log.d("RecentDriverCallFragment", "checkDirExists: ${file.absolutePath}")

        if (!file.exists()) {
            file.mkdir()
            Log.d("RecentDriverCallFragment", "checkDirExists: ${file.absolutePath} - CREATED")
        } else {
            Log.d("RecentDriverCallFragment", "checkDirExists: ${file.absolutePath} - ALREADY EXISTS")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderLastCall()

        // Debug mode hides the external targets row and shows the export button instead.
        if(stepDebuggerUseCase.isActive){
            binding.externalTargets.visibility = View.GONE
            binding.exportLogs.visibility = View.VISIBLE
            binding.exportLogs.setOnClickListener{
                // Writes the debugger export to a file and shares it through the FileProvider
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main){
                        binding.exportLogs.isEnabled = false
                    }
                    // A failed export is only printed, and the button is enabled again either way.
                    try {
                        checkDirExists()
                        // getUriForFile uses the package name as the authority and throws
                        // IllegalArgumentException if no configured provider path covers this
                        // file, so the catch below also handles that case.
                        val file = File(requireContext().filesDir,"documents/support_log.txt")
                        val uri = FileProvider.getUriForFile(requireContext(),requireContext().packageName,file)
                        Log.d("RecentDriverCallFragment", "uri: ${uri.encodedPath}")


                        val content = stepDebuggerUseCase.export()

                        // Overwrites any earlier support_log.txt with the current export text
                        // encoded as UTF-8.
                        file.writeBytes(content.toByteArray())

                        // Read permission on the content URI lets the chosen receiving app open
                        // the shared file.
                        requireContext().grantUriPermission(requireContext().packageName,uri,Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(shareIntent, "Compartilhar log de suporte"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    withContext(Dispatchers.Main){
                        binding.exportLogs.isEnabled = true
                    }
                }

            }
        }
    }

    /**
     * Any BaseEvent is delivered here, but only a completed synchronization triggers a reload, so
     * a sync refreshes the shown call without user action.
     */
    @Subscribe
    fun onNewMessage(baseEvent: BaseEvent) {
        when (baseEvent) {
            is SynchronizeJobCompletedEvent -> {
                renderLastCall()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the reload when the fragment is not attached, since requireActivity and
        // requireContext would throw.
        if (!isAdded || requireActivity() == null) {
            return
        }
        renderLastCall()
    }

    fun renderLastCall() {
        // The database read runs off the main thread, and all view changes are moved back to
        // Dispatchers.Main.
        CoroutineScope(Dispatchers.IO).launch {
            // A null result means no call has been recorded yet, which leads to the empty state in
            // the else branch.
            val data: EventCaptureData? = eventProcessingUseCase.getLastCall()
            try {
                if (data != null) {
                    val callPresentation = eventPresenterUseCase.execute(data)
                    // A separate main-thread coroutine is launched and not awaited, so the IO
                    // coroutine finishes without waiting for the views to be built.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            binding.lastCallPlaceHolder.visibility =
                                View.VISIBLE
                            binding.noCalls.visibility = View.GONE
                            // Clearing first makes repeated renders from resume and sync replace
                            // the previous card instead of stacking copies.
                            binding.lastCallPlaceHolder.removeAllViews()
                            val driverCallInformationLayout =
                                DriverCallInformationLayoutBinding.inflate(
                                    layoutInflater
                                )
                            driverCallInformationLayout.callPresentation = callPresentation
                            binding.lastCallPlaceHolder.addView(
                                driverCallInformationLayout.root
                            )
                            // Applies callPresentation to the inflated views at once rather than
                            // on the next frame.
                            driverCallInformationLayout.executePendingBindings()
                            driverCallInformationLayout.root.setOnClickListener {
                                Log.d("RecentDriverCallFragment", "Opening Google Map")
                                // An empty drop address leaves no destination for the sheet's
                                // actions, so an error alert is shown instead.
                                if (data.dropAddress.isNotEmpty()) {
                                    val sheet = SelectActionBottomSheet().apply {
                                        arguments = Bundle().apply {
                                            putParcelable("event", data)
                                        }
                                    }
                                    // fragmentManager is null once the fragment is detached, in
                                    // which case the tap does nothing.
                                    fragmentManager?.let { sheet.show(it, "fragment") }
                                } else {
                                    DSAlert.alert(
                                        requireActivity() as AppCompatActivity,
                                        "Erro",
                                        "Não foi possível definir o endereço de destino"
                                    ) {}
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // No call yet: show the "no calls" view and hide the placeholder.
                    withContext(Dispatchers.Main) {
                        binding.noCalls.visibility = View.VISIBLE
                        binding.lastCallPlaceHolder.visibility =
                            View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView, and the flag is reset so the two stay
        // consistent.
        eventBus.unregister(this)
        eventBusRegistered = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration happens before the view exists, so a sync event can trigger renderLastCall,
        // which then relies on binding being set just below.
        if (!eventBusRegistered) {
            eventBus.register(this)
            eventBusRegistered = true
        }
        binding = LastDriverCallBinding.inflate(layoutInflater)
        return binding.root
    }
}
