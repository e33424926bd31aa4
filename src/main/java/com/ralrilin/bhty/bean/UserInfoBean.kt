package com.ralrilin.bhty.bean

class UserInfoBean(var user: UserBean = UserBean())
