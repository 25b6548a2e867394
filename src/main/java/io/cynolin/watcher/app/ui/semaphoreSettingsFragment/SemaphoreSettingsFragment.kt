/*
 * Lets the user view and edit the good and bad thresholds of one semaphore type (per hour, per km
 * or per minute), chosen by an integer fragment argument. onViewCreated sets the labels for that
 * type, calls render to load the enabled flag and stored values on the IO dispatcher, and adds
 * text watchers that enable the save button after any edit. Save checks that both fields are
 * filled, then parses them on an IO coroutine, stores them through SemaphoreUseCase and posts
 * SemaphoreSettingsUpdatedEvent. render runs again when that coroutine ends. semaphoreType must be
 * read from the arguments before render runs, because render loads the config for that type.
 */
package io.cynolin.watcher.app.ui.semaphoreSettingsFragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.cynolin.watcher.app.bus.SemaphoreSettingsUpdatedEvent
import io.cynolin.watcher.app.constants.semaphore.CallSemaphore
import io.cynolin.watcher.app.databinding.SemaphoreSettingsFragmentLayoutBinding
import io.cynolin.watcher.app.model.SemaphoreConfig
import io.cynolin.watcher.app.ui.dsAlert.DSAlert
import io.cynolin.watcher.app.usecase.SemaphoreUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class SemaphoreSettingsFragment : Fragment() {
    private val semaphoreUseCase: SemaphoreUseCase by inject()

    lateinit var binding: SemaphoreSettingsFragmentLayoutBinding
    val eventBus: EventBus = EventBus.getDefault()

    /**
     * Picks which stored config render loads and save writes. It stays 0 until onViewCreated reads
     * the argument.
     */
    var semaphoreType = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SemaphoreSettingsFragmentLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt gives 0 for a missing key, and the elvis operator covers a missing
        // arguments bundle, so the value is 0 in both cases.
        semaphoreType = arguments?.getInt("semaphoreType") ?: 0

        // If no type matches, the layout's own texts stay, but render and save still use this
        // value.
        if (semaphoreType == CallSemaphore.TypeHour.type) {
            binding.fragmentTitle.text = "Semáforo de Ganhos por Hora"
            binding.goodDescription.text =
                "Considerar corrida como BOA quando o R\$/Hora for igual ou acima de:"
            binding.badDescription.text =
                "Considerar corrida como RUIM quando o R\$/Hora for igual ou abaixo de:"

        } else if (semaphoreType == CallSemaphore.TypeKM.type) {
            binding.fragmentTitle.text = "Semáforo de Ganhos por KM"
            binding.goodDescription.text =
                "Considerar corrida como BOA quando o R\$/KM for igual ou acima de:"
            binding.badDescription.text =
                "Considerar corrida como RUIM quando o R\$/KM for igual ou abaixo de:"

        } else if (semaphoreType == CallSemaphore.TypeMin.type) {
            binding.fragmentTitle.text = "Semáforo de Ganhos por Minuto"
            binding.goodDescription.text =
                "Considerar corrida como BOA quando o R\$/Minuto for igual ou acima de:"
            binding.badDescription.text =
                "Considerar corrida como RUIM quando o R\$/Minuto for igual ou abaixo de:"
        }

        render()
        // Save starts disabled and stays so until one of the watchers below sees an edit.
        binding.save.isEnabled = false

        binding.goodKmValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any change, including clearing the field, enables save. The content is only
                // checked on click.
                binding.save.isEnabled = true
            }
        })

        binding.badKmValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.save.isEnabled = true
            }
        })

        binding.save.setOnClickListener {
            // Disabled on every click, so it stays off until a field changes again.
            binding.save.isEnabled = false
            // If either field is empty, the alert is shown and nothing is stored.
            if (binding.goodKmValue.text.isNullOrEmpty() || binding.badKmValue.text.isNullOrEmpty()) {
                DSAlert.alert(
                    requireActivity() as AppCompatActivity,
                    "Semáforo de Corridas",
                    "Dados inválidos. Ambos os campos precisam estar preenchidos ou em branco."
                ) {
                }
            } else {

                CoroutineScope(Dispatchers.IO).launch {

                    try {
                        // A comma is taken as the decimal separator, so "12,5" becomes 12.5f. Text
                        // such as "1.2.3" or "abc" makes toFloat throw, and the catch below shows
                        // the alert.
                        val goodKmValue =
                            binding.goodKmValue.text.toString().replace(",", ".").toFloat()
                        val badKmValue =
                            binding.badKmValue.text.toString().replace(",", ".").toFloat()

                        // The same Km-named fields are used for every type. The semaphoreType
                        // passed with them tells which threshold set is stored.
                        val semaphoreConfig =
                            SemaphoreConfig(
                                goodValueKm = goodKmValue,
                                badValueKm = badKmValue,
                                semaphoreType = semaphoreType
                            )

                        semaphoreUseCase.updateConfig(semaphoreConfig)
                        // Posted only after updateConfig returns without throwing.
                        eventBus.post(SemaphoreSettingsUpdatedEvent())

                    } catch (e: Exception) {
                        // The alert touches views, so it has to be shown on the main thread; once
                        // the user has left the screen there is no activity to show it on.
                        withContext(Dispatchers.Main) {
                            DSAlert.alert(
                                activity as? AppCompatActivity ?: return@withContext,
                                "Semáforo de Corridas",
                                "Dados inválidos. São permitidos apenas números, ponto e vírgula."
                            ) {
                            }
                        }
                    }

                }.invokeOnCompletion {
                    // Runs after success, after a caught failure or after cancellation, so the
                    // fields are reloaded from storage, and rejected input is overwritten with the
                    // stored values.
                    render()
                }
            }
        }
    }

    /**
     * Reads the enabled flag first and locks both fields when the semaphore is off. It then loads
     * this type's config. A null config or null value leaves that field's text as it is.
     */
    private fun render() {
        CoroutineScope(Dispatchers.IO).launch {
            val isSemaphoreEnabled = semaphoreUseCase.isSemaphoreEnabled()

            withContext(Dispatchers.Main) {
                binding.badKmValue.isEnabled = isSemaphoreEnabled
                binding.goodKmValue.isEnabled = isSemaphoreEnabled

            }

            val semaphoreConfig = semaphoreUseCase.getSemaphore(semaphoreType)

            withContext(Dispatchers.Main) {
                semaphoreConfig?.goodValueKm?.let {
                    // Shows the float's own toString, so 12.5f appears as "12.5" with a dot even
                    // if a comma was typed.
                    binding.goodKmValue.setText(it.toString())
                }

                semaphoreConfig?.badValueKm?.let {
                    binding.badKmValue.setText(it.toString())
                }
            }
        }
    }
}
