/*
 * Same fields as DefaultResponse plus an integer id; as a plain class, it gets no generated equals
 * or copy.
 */
package io.cynolin.watcher.app.model

import com.fasterxml.jackson.annotation.JsonProperty

class DefaultResponseWithId(
    @JsonProperty("id") var id: Int,
    @JsonProperty("result") var result: Boolean,
    @JsonProperty("error") var error: String? = "",
    @JsonProperty("resolvedLocation") var resolvedLocation: String? = ""
)
