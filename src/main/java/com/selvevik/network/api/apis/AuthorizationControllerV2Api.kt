package com.selvevik.network.api.apis

interface AuthorizationControllerV2Api
