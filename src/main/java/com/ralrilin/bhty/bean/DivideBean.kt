package com.ralrilin.bhty.bean

class DivideBean : MultiBean(2)
