package io.quarevan.issuereprod.util.extension

import java.util.Locale

import org.apache.commons.lang3.StringUtils

/**
 * This function is a fast way to know if a string it's null
 * return true if the string is null or it's blank
 */
fun String?.isNull(): Boolean {
    // Blank text such as "  " counts as null here.
    return this == null || isBlank() || this.isEmpty()
}

/**
 * This function is a fast way to know if a string it's NOT null
 * return true if the string has content inside (not blank)
 */
fun String?.isNotNull(): Boolean {
    return !isNull()
}

/**
 * Capitalize the String
 */
fun String.capitalized(locale: Locale = Locale.getDefault()): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }

/**
 * Check if a String is alphanumeric with allowed characters
 * @param[allowedCharactersArray]
 * @return a boolean
 */
fun String?.isAlphanumericWithAllowedCharacters(allowedCharactersArray: Array<String>): Boolean {
    // Any character that is not a letter or digit must appear in allowedCharactersArray as a
    // one-character string. An empty string returns true.
    if (StringUtils.isAlphanumeric(this)) {
        return true
    } else {
        this?.filter { !Character.isLetterOrDigit(it) }?.forEach {
            if (!allowedCharactersArray.contains(it.toString())) {
                return false
            }
        }
    }

    return true
}


/**
 * This function is a fast way to know if a string has a number inside
 */
fun String?.isNumber(): Boolean {
    // Blank text is never a number.
    return isNotNull() && (
                this?.toIntOrNull() != null
                        || this?.toLongOrNull() != null
                        || this?.toDoubleOrNull() != null
                        || this?.toFloatOrNull() != null
                        || this?.toBigDecimalOrNull() != null
            )
}

/**
 * This function is a fast way to know if a string has a text inside
 */
fun String?.isText(): Boolean {
    // Null and blank strings also count as text.
    return !isNumber()
}

/**
 * Returns true if this character sequence contains only letters
 */
fun String?.hasOnlyLetters(): Boolean = this?.chars()?.allMatch(Character::isLetter) == true

/**
 * Returns true if this character sequence contains only numbers
 */
fun String?.hasOnlyNumbers(): Boolean = this?.chars()?.allMatch(Character::isDigit) == true
