package com.brivitra.patientengagement.core.utilities

/**
 * The following messy-looking code actually clears up some boilerplate, without having to nest
 * if statements to a ridiculous number of levels.
 *
 * Usage: Provide a list of boolean statements to the function; either by reference or in the parens.
 * If any statement that does not resolve to true is in the list, the function will return false.
 *
 * ex:
 *
 * `if (!guard(boolean0, boolean1)) return`
 * `if (!guard({boolean0}, {boolean1})) return`
 *
 * By contrast without guard, the lines would look like this when you have many statements to
 * evaluate:
 * `if (boolean0 && boolean1) { }`
 *
 */
fun guard(vararg statements: Boolean): Boolean? {
    // Returns false at the first statement that is false, and null (not true) when every statement
    // holds or none are given.
    for (statement in statements) {
        if (!statement) return false
    }
    return null
}

fun guard(vararg statements: () -> Boolean): Boolean? {
    for (statement in statements) {
        // Lambdas run in order and stop at the first false, so later checks can rely on earlier
        // ones having passed.
        if (!statement()) return false
    }
    return null
}
