/*
 * Maps a JSON manifest through Gson, using SerializedName to bind snake_case keys such as
 * start_url to camelCase properties. Every property defaults to null, so any key missing from the
 * JSON stays null. Its icons list holds Icon entries, and the "_monoreader" key nests a
 * MonoReaderConfig.
 */
package club.pririto.monoreader.model

import com.google.gson.annotations.SerializedName

data class Manifest(
    val name: String? = null,
    @SerializedName("short_name") val shortName: String? = null,
    @SerializedName("name_ja") val nameJa: String? = null,
    @SerializedName("name_en") val nameEn: String? = null,
    val orientation: String? = null,
    val version: String? = null,
    val display: String? = null,
    @SerializedName("start_url") val startUrl: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("theme_color") val themeColor: String? = null,
    val icons: List<Icon>? = null,
    @SerializedName("_monoreader") val monoreader: MonoReaderConfig? = null,
)
