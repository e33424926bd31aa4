package com.ralrilin.bhty.bean

class SiftSection
