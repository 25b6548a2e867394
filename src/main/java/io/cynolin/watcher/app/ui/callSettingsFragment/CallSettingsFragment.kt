/*
 * Shows three semaphore setting rows (km, hour, minute) and a switch that turns the semaphore on
 * or off through SemaphoreUseCase. Tapping a row closes any open panel and adds a
 * SemaphoreSettingsFragment for that row's type into the row's container. At most one panel is
 * tracked at a time, in activeFragment. The fragment listens on the default EventBus between
 * onViewCreated and onDestroyView, and a SemaphoreSettingsUpdatedEvent closes the open panel.
 * Use-case calls are suspend functions and are run with runBlocking on the calling thread.
 */
package io.cynolin.watcher.app.ui.callSettingsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.cynolin.watcher.app.R
import io.cynolin.watcher.app.bus.BaseEvent
import io.cynolin.watcher.app.bus.SemaphoreSettingsUpdatedEvent
import io.cynolin.watcher.app.constants.semaphore.CallSemaphore.TypeHour
import io.cynolin.watcher.app.constants.semaphore.CallSemaphore.TypeKM
import io.cynolin.watcher.app.constants.semaphore.CallSemaphore.TypeMin
import io.cynolin.watcher.app.databinding.CallSettingsFragmentLayoutBinding
import io.cynolin.watcher.app.ui.semaphoreSettingsFragment.SemaphoreSettingsFragment
import io.cynolin.watcher.app.usecase.SemaphoreUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

class CallSettingsFragment : Fragment() {

    lateinit var binding: CallSettingsFragmentLayoutBinding
    /**
     * The panel added by the last enableFragment call. It is set by instanceFragment and cleared
     * by resetFragments, which removes it first.
     */
    private var activeFragment: Fragment? = null
    private val semaphoreUseCase: SemaphoreUseCase by inject()
    private val eventBus: EventBus = EventBus.getDefault()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CallSettingsFragmentLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    @Subscribe
    fun onNewMessage(baseEvent: BaseEvent) {
        if(baseEvent is SemaphoreSettingsUpdatedEvent){
            // The event can arrive on the posting thread, so the reset is launched on Main, where
            // the views may be changed.
            CoroutineScope(Dispatchers.Main).launch { resetFragments() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onViewCreated, so no event reaches resetFragments
        // once this view's binding is gone.
        eventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resetFragments()
        eventBus.register(this)

        // Resetting first removes any panel from another row. Tapping the same row again replaces
        // its panel instead of stacking a second one.
        binding.layoutKm.setOnClickListener {
            resetFragments()
            enableFragment(TypeKM.type)
        }

        binding.layoutHour.setOnClickListener {
            resetFragments()
            enableFragment(TypeHour.type)
        }

        binding.layoutMin.setOnClickListener {
            resetFragments()
            enableFragment(TypeMin.type)
        }

        // The stored state is read before the listener is attached, so setting the initial value
        // does not call enable or disable.
        binding.semaphoreStatus.isChecked = runBlocking { semaphoreUseCase.isSemaphoreEnabled() }
        binding.semaphoreStatus.setOnCheckedChangeListener { buttonView, isChecked ->
            runBlocking {
                if (isChecked) {
                    semaphoreUseCase.enableSemaphore()
                } else {
                    semaphoreUseCase.disableSemaphore()
                }
            }

            // This hides or shows the rows to match the new state and closes any open panel.
            resetFragments()
        }
    }

    // Shows the semaphore rows only while the semaphore is enabled and closes any open settings panel.
    fun resetFragments() {
        runBlocking {
            binding.layoutKm.visibility =
                if (semaphoreUseCase.isSemaphoreEnabled()) VISIBLE else GONE
            binding.layoutHour.visibility =
                if (semaphoreUseCase.isSemaphoreEnabled()) VISIBLE else GONE
            binding.layoutMin.visibility =
                if (semaphoreUseCase.isSemaphoreEnabled()) VISIBLE else GONE
        }


        if (activeFragment != null) {
            // The removal is committed asynchronously through the manager that hosts this
            // fragment.
            fragmentManager?.beginTransaction()?.remove(activeFragment!!)?.commit()
        }

        activeFragment = null
    }


    private fun instanceFragment(type: Int): SemaphoreSettingsFragment {
        val fragment = SemaphoreSettingsFragment()
        val bundle = Bundle()
        // The row type is passed to the panel under the "semaphoreType" key.
        bundle.putInt("semaphoreType", type)
        fragment.arguments = bundle
        activeFragment = fragment
        return fragment
    }

    fun enableFragment(semaphoreType: Int) {
        // A type that matches no branch adds nothing and leaves activeFragment unchanged, because
        // instanceFragment is only called inside a branch.
        if (semaphoreType == TypeKM.type) {
            fragmentManager?.beginTransaction()
                ?.add(R.id.semaphore_km, instanceFragment(semaphoreType))?.commit()

        } else if (semaphoreType == TypeHour.type) {
            fragmentManager?.beginTransaction()
                ?.add(R.id.semaphore_hour, instanceFragment(semaphoreType))?.commit()
        } else if (semaphoreType == TypeMin.type) {
            fragmentManager?.beginTransaction()
                ?.add(R.id.semaphore_min, instanceFragment(semaphoreType))?.commit()
        }
    }
}
