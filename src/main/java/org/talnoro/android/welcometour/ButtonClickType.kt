/*
 * Lists the destinations a slide's button can lead to, spelled exactly as in slide JSON.
 */
package org.talnoro.android.welcometour

enum class ButtonClickType {
    Welcome,
    Home,
    Medication,
    Records,
    Message,
    GetCare,
    MyHealth,
    Pharmacy,
    MyPlan
}
