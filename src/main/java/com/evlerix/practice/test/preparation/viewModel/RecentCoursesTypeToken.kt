package com.evlerix.practice.test.preparation.viewModel

import com.google.gson.reflect.TypeToken
import com.evlerix.practice.test.preparation.api.Course

// Captures the generic list type for Gson deserialization.
class RecentCoursesTypeToken : TypeToken<List<Course>>()
