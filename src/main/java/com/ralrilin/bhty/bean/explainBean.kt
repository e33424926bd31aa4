package com.ralrilin.bhty.bean

class explainBean
