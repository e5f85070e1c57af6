package com.evlerix.practice.test.preparation.viewModel

import com.google.gson.reflect.TypeToken

// Captures the generic set type for Gson deserialization.
class CompletedItemContentIdsTypeToken : TypeToken<Set<String>>()
