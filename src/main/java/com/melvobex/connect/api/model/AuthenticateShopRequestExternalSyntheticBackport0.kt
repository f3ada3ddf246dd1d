package com.melvobex.connect.api.model
