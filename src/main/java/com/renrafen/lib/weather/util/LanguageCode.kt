/*
 * Lists the language codes the weather library recognises, and supportList pairs each code with a
 * country code that getSupportLanguage compares against the end of the device locale string.
 */
package com.renrafen.lib.weather.util

/**
 * 语言码，真实支持的地区以[supportList]为准
 */
enum class LanguageCode(val language: String) {
    EN_US("en_US"),
    EN_GB("en_GB"),
    EN_CA("en_CA"),
    DE("de"),
    ES("es"),
    FR("fr"),
    ID("id"),
    IT("it"),
    PT("pt"),
    TR("tr");

    companion object {

        /**
         * 支持的语言列表，语言码为Key，值为ISO 3166-1 alpha-2 国家码
         */
        fun supportList(): Map<String, String> {
            return mapOf(
                Pair(EN_US.language, "US"),
                Pair(EN_GB.language, "GB"),
                Pair(EN_CA.language, "CA"),
                Pair(DE.language, "DE"),
                Pair(ES.language, "ES"),
                Pair(FR.language, "FR"),
                Pair(ID.language, "ID"),
                Pair(IT.language, "IT"),
                Pair(PT.language, "BR"),

                Pair(TR.language, "TR"),
            )
        }
    }

}
