package model

/** A currency of the rates tile: its ISO [code] ("PKR") and its [name] ("Pakistani rupee"). */
data class Currency(val code: String, val name: String)
