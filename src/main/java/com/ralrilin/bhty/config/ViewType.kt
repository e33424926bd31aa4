/*
 * Defines top-level Int codes, each named after its own value except the two Alt names; being at
 * file level, they are imported one by one from this package. The values fall in bands such as the
 * 20s, 30s, 40s, 200s, 300s and 400s, listed out of numeric order.
 */
package com.ralrilin.bhty.config

const val viewType2 = 2
const val viewType3 = 3
const val viewType11 = 11
const val viewType20 = 20
const val viewType21 = 21
const val viewType22 = 22
const val viewType23 = 23
/**
 * Holds 81, the same value as viewType81, so any check by value cannot tell the two apart.
 */
const val viewType81Alt = 81
const val viewType24 = 24
const val viewType25 = 25
const val viewType26 = 26
const val viewType31 = 31
const val viewType32 = 32
const val viewType33 = 33
const val viewType34 = 34
/**
 * Equal to viewType34, so the two names are interchangeable wherever only the value is compared.
 */
const val viewType34Alt = 34
const val viewType35 = 35
const val viewType36 = 36
const val viewType37 = 37
const val viewType38 = 38
const val viewType41 = 41
const val viewType42 = 42
const val viewType43 = 43
const val viewType44 = 44
const val viewType45 = 45
const val viewType46 = 46
const val viewType47 = 47
const val viewType48 = 48
const val viewType49 = 49
const val viewType50 = 50
const val viewType51 = 51
const val viewType52 = 52
const val viewType61 = 61
const val viewType62 = 62
const val viewType71 = 71
const val viewType72 = 72
const val viewType81 = 81
const val viewType82 = 82
const val viewType93 = 93
const val viewType94 = 94
const val viewType95 = 95
const val viewType96 = 96
const val viewType97 = 97
const val viewType201 = 201
const val viewType202 = 202
const val viewType203 = 203
/**
 * The 101 and 102 codes come after the 200s in the file; the order of declarations has no effect
 * on any value.
 */
const val viewType101 = 101
const val viewType102 = 102
const val viewType210 = 210
const val viewType211 = 211
const val viewType212 = 212
const val viewType213 = 213
const val viewType214 = 214
const val viewType215 = 215
const val viewType216 = 216
const val viewType217 = 217
const val viewType218 = 218
const val viewType300 = 300
const val viewType301 = 301
const val viewType302 = 302
const val viewType303 = 303
const val viewType304 = 304
const val viewType305 = 305

const val viewType401 = 401
const val viewType402 = 402
const val viewType403 = 403
const val viewType404 = 404
