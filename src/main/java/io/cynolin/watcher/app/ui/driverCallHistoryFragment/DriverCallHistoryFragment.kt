/*
 * Shows a paged history of driver calls, ten rows at a time. Each resume fetches every call on an
 * IO coroutine, then on the main thread clears the adapter and renders the first page. A scroll
 * listener appends the next page once the last row is fully visible. It reads currentOffset, which
 * renderHistory advances, and isLoading, which the fetch sets, so both paths share loadedCalls and
 * these two fields. Tapping a row fetches the calls again, finds the one with the same id, and
 * opens an action sheet or an alert.
 */
package io.cynolin.watcher.app.ui.driverCallHistoryFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.cynolin.watcher.app.bus.BaseEvent
import io.cynolin.watcher.app.databinding.HistoryDriverCallBinding
import io.cynolin.watcher.app.model.DriverCallPresentation
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.ui.SelectActionBottomSheet.SelectActionBottomSheet
import io.cynolin.watcher.app.ui.driverCallHistoryFragment.adapter.DriverCallHistoryAdapter
import io.cynolin.watcher.app.ui.dsAlert.DSAlert
import io.cynolin.watcher.app.usecase.EventPresenterUseCase
import io.cynolin.watcher.app.usecase.EventProcessingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

/**
 * Acts as its own row click listener, so the adapter reports taps back to onClick.
 */
class DriverCallHistoryFragment : Fragment(), DriverCallHistoryClickListener {

    /**
     * Holds the full result of the last fetch; renderHistory cuts every page out of this list.
     */
    lateinit var loadedCalls: List<EventCaptureData>

    private lateinit var binding: HistoryDriverCallBinding
    private val eventProcessingUseCase: EventProcessingUseCase by inject()
    private val eventPresenterUseCase: EventPresenterUseCase by inject()
    private val eventBus: EventBus = EventBus.getDefault()
    /**
     * Set for the length of a fetch; while it is true the scroll listener starts no new page.
     */
    private var isLoading: Boolean = false
    /**
     * Index in loadedCalls of the first call of the next page.
     */
    private var currentOffset = 0

    /**
     * Created on first use, because requireContext needs the fragment to be attached; the same
     * adapter serves every resume.
     */
    private val adapter: DriverCallHistoryAdapter by lazy {
        DriverCallHistoryAdapter(requireContext(), this)
    }

    /**
     * Replaces loadedCalls with a fresh list each time; onResume calls it from an IO coroutine.
     */
    private suspend fun loadAllCalls() {
        Log.d("DriverCallHistoryFragment", "Loading all calls...")
        isLoading = true
        loadedCalls = eventProcessingUseCase.getCalls()
        isLoading = false
        Log.d("DriverCallHistoryFragment", "Loading all calls...done.")
    }

    /**
     * Gives the class a subscriber method, which EventBus.register needs; incoming events leave
     * the list unchanged.
     */
    @Subscribe
    fun onNewMessage(baseEvent: BaseEvent) {
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs off the main thread, and adapter and view changes switch back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            loadAllCalls()

            withContext(Dispatchers.Main) {
                // Each load starts again from the first page, so a resume shows no row twice.
                adapter.clear()
                currentOffset = 0
                if (loadedCalls.size > 10) {
                    renderHistory(0, 10)
                } else {
                    // With 10 calls or fewer, all of them are the first page. For 0 calls the list
                    // stays empty, and the empty view shows.
                    renderHistory(maxRows = loadedCalls.size, offset = 0)
                }
            }
        }
    }

    /**
     * Example with 25 calls: onResume renders 0..9, so the offset becomes 10. A scroll renders
     * 10..19, giving 20, then renderHistory(20, 5) renders 20..24, giving 25. renderHistory(25, 0)
     * then gets an empty slice and changes nothing.
     */
    fun renderHistory(offset: Int, maxRows: Int) {
        var calls = try {
            if (maxRows + offset <= loadedCalls.size) {
                // The range excludes its end, so it holds the maxRows calls starting at offset.
                loadedCalls.slice(offset until (maxRows + offset))
            } else {
                loadedCalls
            }
        } catch (e: Exception) {
            // When the slice fails, for instance on a negative offset, the catch falls back to the
            // whole list.
            e.printStackTrace()
            loadedCalls
        }

        if (calls.isNotEmpty() && offset >= 0) {
            binding.callsList.visibility = View.VISIBLE
            binding.noCalls.visibility = View.GONE

            // The presenter turns the calls into rows, which are appended after those already
            // shown.
            adapter.addAll(eventPresenterUseCase.execute(calls))

            // Advances past the calls of this page. The scroll listener uses this to find the next
            // page.
            currentOffset += maxRows
        } else if (offset == 0) {
            // Only an empty first page shows the empty view. Past the last page the list stays.
            binding.callsList.visibility = View.GONE
            binding.noCalls.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.callsList.adapter = adapter
        binding.callsList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.callsList.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )

        binding.callsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is -1 when no row is fully visible, so it then never matches the last
                // index.
                val visibleItem =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                Log.d(
                    "DriverCallHistoryFragment",
                    "currentOffset: " + currentOffset + ", loadedCalls: " + loadedCalls.size + ", difference: " + (loadedCalls.size - currentOffset) + " "
                )

                // The last row counts only when it is fully on screen, so one more page loads per
                // arrival at the bottom.
                if (!isLoading && adapter.getPresentationList().isNotEmpty() && visibleItem == (adapter.getPresentationList().size - 1)) {
                    Log.d("DriverCallHistoryFragment", "reached bottom!")

                    // A full page loads while at least ten calls remain; otherwise only the rest
                    // loads, so the slice ends exactly at the list size.
                    if ((loadedCalls.size - currentOffset) >= 10) {
                        Log.d("DriverCallHistoryFragment", "loading more...")
                        renderHistory(currentOffset, 10);
                    } else {
                        renderHistory(currentOffset, loadedCalls.size - currentOffset)
                        Log.d("DriverCallHistoryFragment", "END!");
                    }
                }
            }
        })
    }

    /**
     * Stops a second register call when the view is created again before onDestroy runs.
     */
    private var eventBusRegistered: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!eventBusRegistered) {
            eventBus.register(this)
            eventBusRegistered = true
        }

        // A new binding is made for each view, so onViewCreated sets up the list again on it.
        binding = HistoryDriverCallBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView and resets the flag for a later
        // onCreateView.
        eventBus.unregister(this)
        eventBusRegistered = false
    }

    override fun onClick(driverCallPresentation: DriverCallPresentation) {
        CoroutineScope(Dispatchers.IO).launch {
            // Looks the call up again by id, because the row holds only presentation data.
            val call = eventProcessingUseCase.getCalls().firstOrNull { it.id == driverCallPresentation.id }

            if (call != null) {
                withContext(Dispatchers.Main) {
                    // The action sheet needs a drop address; without one an alert shows.
                    if (call.dropAddress.isNotEmpty()) {
                        val modalBottomSheet = SelectActionBottomSheet()

                        val bundle = Bundle()
                        // The sheet reads the call from its arguments under the key "event".
                        bundle.putParcelable("event", call)

                        modalBottomSheet.arguments = bundle
                        // With no fragment manager, the sheet is simply not shown.
                        modalBottomSheet.show(fragmentManager ?: return@withContext, "fragment")
                    } else {
                        // The Portuguese alert says the destination address could not be set, and
                        // its dismiss callback does nothing.
                        DSAlert.alert(
                            (requireActivity() as AppCompatActivity),
                            "Erro",
                            "Não foi possível definir o endereço de destino",
                            {

                            }
                        )
                    }
                }
            }
        }
    }
}
