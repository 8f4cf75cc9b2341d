package io.quarevan.issuereprod.util.extension

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Round a double number with N decimal places
 * @param[decimalPlaces]
 * @return a Double
 */
fun Double.roundToNDecimalPlaces(decimalPlaces: Int): Double {
    // Zero or negative places fall back to one place, because the pattern needs at least one
    // fractional digit.
    val fractionDigits = if (decimalPlaces <= 0) 1 else decimalPlaces
    val df = DecimalFormat(
        "#." + "#".repeat(fractionDigits),
        DecimalFormatSymbols.getInstance(Locale.US)
    ).apply { roundingMode = RoundingMode.CEILING }

    return df.format(this).toDouble()
}

/**
 * Round a float number with N decimal places
 * @param[decimalPlaces]
 * @return a float
 */
fun Float.roundToNDecimalPlaces(decimalPlaces: Int): Float {
    val fractionDigits = if (decimalPlaces <= 0) 1 else decimalPlaces
    val df = DecimalFormat(
        "#." + "#".repeat(fractionDigits),
        DecimalFormatSymbols.getInstance(Locale.US)
    ).apply { roundingMode = RoundingMode.CEILING }

    return df.format(this).toFloat()
}

/**
 * converts an integer to a boolean value depending on the value, 0 returns false and anything else it returns true
 */
fun Int.toBoolean(): Boolean = this != 0

/**
 * converts an integer to a boolean value depending on the value, 0 returns false and anything else it returns true,
 * if the convert fails it returns null
 */
fun Int.toBooleanOrNull(): Boolean? {
    return try {
        this != 0
    } catch (e: Exception) {
        null
    }
}
