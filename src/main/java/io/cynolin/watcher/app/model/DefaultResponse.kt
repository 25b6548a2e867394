/*
 * Jackson-mapped result flag with optional error and resolvedLocation, both defaulting to an empty
 * string.
 */
package io.cynolin.watcher.app.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DefaultResponse(
    @JsonProperty("result") var result: Boolean,
    @JsonProperty("error") var error: String? = "",
    @JsonProperty("resolvedLocation") var resolvedLocation: String? = ""
)
