/*
 * Carries the settings nested under a manifest's "_monoreader" key. SerializedName binds zip_dir,
 * credits_url and credits_text, and icon keeps its own name.
 */
package club.pririto.monoreader.model

import com.google.gson.annotations.SerializedName

data class MonoReaderConfig(
    @SerializedName("zip_dir") val zipDir: String? = null,
    val icon: String? = null,
    @SerializedName("credits_url") val creditsUrl: String? = null,
    @SerializedName("credits_text") val creditsText: String? = null,
)
