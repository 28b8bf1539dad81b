package com.cylenor.qualitypdv.refatorando.views.activities
