package io.cynolin.watcher.app.ui.externalTargetsIconsFragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.cynolin.android.app.presentation.aio.adapter.BusinessPartnerAdapter
import io.cynolin.watcher.app.bus.BaseEvent
import io.cynolin.watcher.app.bus.SynchronizeJobCompletedEvent
import io.cynolin.watcher.app.databinding.ExternalTargetsIconsFragmentLayoutBinding
import io.cynolin.watcher.app.model.BaseOptionsPresentation
import io.cynolin.watcher.app.model.BusinessPartners
import io.cynolin.watcher.app.model.Option
import io.cynolin.watcher.app.repository.dao.BusinessPartnersDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

/**
 * Row of partner icons on the recent-call screen: one icon per stored partner (the sync fills
 * them); a tap opens the partner's link.
 */
class ExternalTargetsIconsFragment : Fragment(), BusinessPartnerListener {

    private lateinit var binding: ExternalTargetsIconsFragmentLayoutBinding
    private val businessPartnersDao: BusinessPartnersDao by inject()
    private var partners: List<BusinessPartners> = listOf()
    private var eventBusRegistered = false
    private val eventBus = EventBus.getDefault()

    private val adapter: BusinessPartnerAdapter by lazy {
        BusinessPartnerAdapter(requireContext(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered once per instance (EventBus throws on a second register), until onDestroy.
        if (!eventBusRegistered) {
            eventBus.register(this)
            eventBusRegistered = true
        }
        binding = ExternalTargetsIconsFragmentLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconsList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.iconsList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        renderPartners()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
        eventBusRegistered = false
    }

    /** A finished sync may have replaced the partners: they are read again. */
    @Subscribe
    fun onNewMessage(baseEvent: BaseEvent) {
        if (baseEvent is SynchronizeJobCompletedEvent) {
            renderPartners()
        }
    }

    /**
     * The partners are read on IO and replace the icons on Main.
     */
    private fun renderPartners() {
        CoroutineScope(Dispatchers.IO).launch {
            val stored = businessPartnersDao.getAll()
            withContext(Dispatchers.Main) {
                partners = stored
                adapter.clear()
                adapter.addAll(stored.map { toPresentation(it) })
            }
        }
    }

    /**
     * The option id is the partner id, which onClick uses to find the partner again. No icon is
     * fetched: the row shows its placeholder, the name and the badge text when there is one.
     */
    private fun toPresentation(partner: BusinessPartners) = BaseOptionsPresentation(
        optionData = Option(
            id = partner.id,
            category = partner.partnerMenuName,
            label = 0,
            badgeCount = partner.partnerBadgeText
        ),
        optionLabel = partner.partnerName,
        optionIcon = null,
        badgeVisibility = if (partner.partnerBadgeText.isNotEmpty()) View.VISIBLE else View.GONE
    )

    override fun onClick(baseOptionsPresentation: BaseOptionsPresentation) {
        val partner = partners.firstOrNull { it.id == baseOptionsPresentation.optionData.id } ?: return
        // If no activity can open the link, the failure is only printed.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(partner.partnerUrl)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
