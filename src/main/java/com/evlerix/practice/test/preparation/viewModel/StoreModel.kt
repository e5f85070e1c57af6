/*
 * Holds the app's shared state as StateFlows and turns user actions into updates of those flows,
 * of DataStore and of the word repository. Each skill (reading, listening, speaking, writing,
 * essay) repeats one pattern: a paged list with offset, more-to-load and loading flags; a total
 * and a free total from the API; a selected lesson and practice item; and a set of completed ids
 * kept in DataStore. Combined flows such as totalCompletedLessons start eagerly, so they stay
 * current without subscribers. Full exams are built from one item per skill, and a DataStore
 * collector started in init keeps their completion flags and completedFullExamsCount in step with
 * the stored sections. Ad-gated actions go through showAdsApp, so VIP users skip ads.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.Course
import com.evlerix.practice.test.preparation.api.EssaySection
import com.evlerix.practice.test.preparation.api.FullIELTSTest
import com.evlerix.practice.test.preparation.api.ListeningSection
import com.evlerix.practice.test.preparation.api.ReadingSection
import com.evlerix.practice.test.preparation.api.RequestDataEssay
import com.evlerix.practice.test.preparation.api.RequestDataListening
import com.evlerix.practice.test.preparation.api.RequestDataReading
import com.evlerix.practice.test.preparation.api.RequestDataSpeaking
import com.evlerix.practice.test.preparation.api.RequestDataWriting
import com.evlerix.practice.test.preparation.api.RetrofitClient
import com.evlerix.practice.test.preparation.api.RetrofitClientEssay
import com.evlerix.practice.test.preparation.api.RetrofitClientListening
import com.evlerix.practice.test.preparation.api.RetrofitClientSpeaking
import com.evlerix.practice.test.preparation.api.RetrofitClientWriting
import com.evlerix.practice.test.preparation.api.SpeakingSection
import com.evlerix.practice.test.preparation.api.Word
import com.evlerix.practice.test.preparation.api.WritingSection
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.api.itemListening
import com.evlerix.practice.test.preparation.api.itemReading
import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.database.WordRepository
import com.evlerix.practice.test.preparation.ui.components.AdComponent.AppOpenAdManager
import com.evlerix.practice.test.preparation.ui.screens.Vocabulary.WordStudyState
import com.evlerix.practice.test.preparation.utils.AdManager

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The app's one preferences file: completed ids, recent courses, last topic, exam sections.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "store_model_prefs")

/**
 * The one model every screen shares. Paging workers, DataStore transforms and collectors live in
 * the other files of this package and work on the internal members declared here.
 */
@HiltViewModel
class StoreModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val gson: Gson,
    private val adManager: AdManager,
    private val appOpenAdManager: AppOpenAdManager
) : ViewModel() {

    // Keys are compared by name, so getKeyForType can build a new key object on each call and
    // still address the same stored value for an item type.
    object PreferencesKeys {
        // One JSON array of content ids per item type, under the type's own key name.
        fun getKeyForType(itemType: ItemType): Preferences.Key<String> =
            stringPreferencesKey(itemType.keyName)
    }

    // These two keys share the store_model_prefs file with the completed ids and exam sections.
    // Their names must not equal an ItemType keyName or start with exam_sections_, because the
    // init collector reads every key with that prefix as a set of section names.
    internal val LAST_CLICKED_TOPIC_KEY = stringPreferencesKey("last_clicked_topic")
    internal val RECENT_COURSES_KEY = stringPreferencesKey("recent_courses")

    // Recent courses are stored as a JSON list of Course.
    internal val gsonRecent = Gson()

    // Created once from the application context. The known-id set below is read from it
    // synchronously while the model is being constructed.
    private val wordRepository = WordRepository(context)

    // --- Paged lesson lists (offset advances by what arrived; an empty page stops loading) ---

    private val _dataReading = MutableStateFlow<List<itemReading>>(emptyList())
    val dataReading: StateFlow<List<itemReading>> = _dataReading.asStateFlow()
    // Offset of the next page. It starts at 0 and is the value fetchContentDataReading passes on
    // when it launches a page load.
    internal val _readingOffset = MutableStateFlow(0)
    // Starts true. Once it is false, fetchContentDataReading returns at its guard and loads
    // nothing more.
    internal val _canLoadMoreReading = MutableStateFlow(true)
    val canLoadMoreReading: StateFlow<Boolean> = _canLoadMoreReading.asStateFlow()
    // Set true before the page coroutine launches, so a second call made while a page is loading
    // returns at the guard.
    internal val _isLoadingReading = MutableStateFlow(false)
    val isLoadingReading: StateFlow<Boolean> = _isLoadingReading.asStateFlow()

    private val _dataListening = MutableStateFlow<List<itemListening>>(emptyList())
    val dataListening: StateFlow<List<itemListening>> = _dataListening.asStateFlow()
    // Listening uses the same three controls as reading, and speaking, writing and essay below
    // repeat the pattern with their own flows.
    internal val _listeningOffset = MutableStateFlow(0)
    internal val _canLoadMoreListening = MutableStateFlow(true)
    val canLoadMoreListening: StateFlow<Boolean> = _canLoadMoreListening.asStateFlow()
    internal val _isLoadingListening = MutableStateFlow(false)
    val isLoadingListening: StateFlow<Boolean> = _isLoadingListening.asStateFlow()

    private val _dataSpeaking = MutableStateFlow<List<itemSpeaking>>(emptyList())
    val dataSpeaking: StateFlow<List<itemSpeaking>> = _dataSpeaking.asStateFlow()
    internal val _speakingOffset = MutableStateFlow(0)
    internal val _canLoadMoreSpeaking = MutableStateFlow(true)
    val canLoadMoreSpeaking: StateFlow<Boolean> = _canLoadMoreSpeaking.asStateFlow()
    internal val _isLoadingSpeaking = MutableStateFlow(false)
    val isLoadingSpeaking: StateFlow<Boolean> = _isLoadingSpeaking.asStateFlow()

    private val _dataWriting = MutableStateFlow<List<itemWriting>>(emptyList())
    val dataWriting: StateFlow<List<itemWriting>> = _dataWriting.asStateFlow()
    internal val _writingOffset = MutableStateFlow(0)
    internal val _canLoadMoreWriting = MutableStateFlow(true)
    val canLoadMoreWriting: StateFlow<Boolean> = _canLoadMoreWriting.asStateFlow()
    internal val _isLoadingWriting = MutableStateFlow(false)
    val isLoadingWriting: StateFlow<Boolean> = _isLoadingWriting.asStateFlow()

    private val _dataEssay = MutableStateFlow<List<itemEssay>>(emptyList())
    val dataEssay: StateFlow<List<itemEssay>> = _dataEssay.asStateFlow()
    internal val _essayOffset = MutableStateFlow(0)
    internal val _canLoadMoreEssay = MutableStateFlow(true)
    val canLoadMoreEssay: StateFlow<Boolean> = _canLoadMoreEssay.asStateFlow()
    internal val _isLoadingEssay = MutableStateFlow(false)
    val isLoadingEssay: StateFlow<Boolean> = _isLoadingEssay.asStateFlow()

    // Builds a new list instead of mutating the old one, so the StateFlow gets a different value
    // and emits. Appending an empty page gives an equal list, and collectors receive no emission.
    internal fun appendDataReading(items: List<itemReading>) {
        _dataReading.value = _dataReading.value + items
    }

    internal fun appendDataListening(items: List<itemListening>) {
        _dataListening.value = _dataListening.value + items
    }

    internal fun appendDataSpeaking(items: List<itemSpeaking>) {
        _dataSpeaking.value = _dataSpeaking.value + items
    }

    internal fun appendDataWriting(items: List<itemWriting>) {
        _dataWriting.value = _dataWriting.value + items
    }

    internal fun appendDataEssay(items: List<itemEssay>) {
        _dataEssay.value = _dataEssay.value + items
    }

    /**
     * Loads the next `limit` reading items from the tracked offset. Does nothing while a load
     * runs or after an empty page.
     */
    fun fetchContentDataReading(limit: Int) {
        // The loading flag is checked and set synchronously before the launch, so two quick calls
        // from the main thread start only one request.
        if (_isLoadingReading.value || !_canLoadMoreReading.value) return
        _isLoadingReading.value = true
        viewModelScope.launch { fetchReadingPage(limit, _readingOffset.value) }
    }

    fun fetchContentDataListening(limit: Int) {
        if (_isLoadingListening.value || !_canLoadMoreListening.value) return
        _isLoadingListening.value = true
        // This calls the two-argument overload of the same name, not itself. The one-argument
        // version only guards and launches; the writing and essay loaders below work the same way.
        viewModelScope.launch { fetchContentDataListening(limit, _listeningOffset.value) }
    }

    fun fetchContentDataSpeaking(limit: Int) {
        if (_isLoadingSpeaking.value || !_canLoadMoreSpeaking.value) return
        _isLoadingSpeaking.value = true
        viewModelScope.launch { fetchSpeakingPage(limit, _speakingOffset.value) }
    }

    fun fetchContentDataWriting(limit: Int) {
        if (_isLoadingWriting.value || !_canLoadMoreWriting.value) return
        _isLoadingWriting.value = true
        viewModelScope.launch { fetchContentDataWriting(limit, _writingOffset.value) }
    }

    fun fetchContentDataEssay(limit: Int) {
        if (_isLoadingEssay.value || !_canLoadMoreEssay.value) return
        _isLoadingEssay.value = true
        viewModelScope.launch { fetchContentDataEssay(limit, _essayOffset.value) }
    }

    // --- Totals from the API (`total`, `total_free_content`) ---

    private val _totalReading = MutableStateFlow(0)
    // Stays 0 until fetchTotalDataReading succeeds. The free total works the same way.
    val totalReading: StateFlow<Int> = _totalReading.asStateFlow()
    private val _totalFreeReading = MutableStateFlow(0)
    val totalFreeReading: StateFlow<Int> = _totalFreeReading.asStateFlow()
    private val _totalListening = MutableStateFlow(0)
    val totalListening: StateFlow<Int> = _totalListening.asStateFlow()
    private val _totalFreeListening = MutableStateFlow(0)
    val totalFreeListening: StateFlow<Int> = _totalFreeListening.asStateFlow()
    private val _totalSpeaking = MutableStateFlow(0)
    val totalSpeaking: StateFlow<Int> = _totalSpeaking.asStateFlow()
    private val _totalFreeSpeaking = MutableStateFlow(0)
    val totalFreeSpeaking: StateFlow<Int> = _totalFreeSpeaking.asStateFlow()
    private val _totalWriting = MutableStateFlow(0)
    val totalWriting: StateFlow<Int> = _totalWriting.asStateFlow()
    private val _totalFreeWriting = MutableStateFlow(0)
    val totalFreeWriting: StateFlow<Int> = _totalFreeWriting.asStateFlow()
    private val _totalEssay = MutableStateFlow(0)
    val totalEssay: StateFlow<Int> = _totalEssay.asStateFlow()
    private val _totalFreeEssay = MutableStateFlow(0)
    val totalFreeEssay: StateFlow<Int> = _totalFreeEssay.asStateFlow()

    /**
     * Asks for one item of a module only to read the totals the server sends with every page.
     * Failures are logged and leave the totals as they were.
     */
    private suspend fun fetchTotals(
        skill: String,
        total: MutableStateFlow<Int>,
        totalFree: MutableStateFlow<Int>,
        request: suspend () -> Pair<Int, Int>
    ) {
        // request returns (total, free), and both flows are written only after it returns, so a
        // failure never updates just one of them. For example, total 40 with total_free_content 10
        // sets the total to 40 and the free total to 10.
        try {
            val (all, free) = request()
            total.value = all
            totalFree.value = free
            Log.d("APP_DEBUG", "Total $skill: $all, free: $free")
        } catch (e: Exception) {
            Log.e("API_ERROR", "Total $skill failed: ${e.message}")
        }
    }

    // limit = 1 and offset = 0 keep the response to a single item, since only its total and
    // total_free_content fields are used.
    suspend fun fetchTotalDataReading() = fetchTotals("reading", _totalReading, _totalFreeReading) {
        val response = RetrofitClient.instance.postData(
            RequestDataReading(
                appid = 1, token = "YOUR_API_TOKEN", appmoduleid = 2, method = "read",
                limit = 1, offset = 0, target = "client_content"
            )
        )
        response.total to response.total_free_content
    }

    // Same request shape as reading, but it goes through the listening client with its own module
    // id and token. Speaking, writing and essay below follow this pattern with their clients.
    suspend fun fetchTotalDataListening() = fetchTotals("listening", _totalListening, _totalFreeListening) {
        val response = RetrofitClientListening.instance.postData(
            RequestDataListening(
                appid = 1, token = "e29c35afcb1454b1ed87168938818354", appmoduleid = 7, method = "read",
                limit = 1, offset = 0, target = "client_content"
            )
        )
        response.total to response.total_free_content
    }

    suspend fun fetchTotalDataSpeaking() = fetchTotals("speaking", _totalSpeaking, _totalFreeSpeaking) {
        val response = RetrofitClientSpeaking.instance.postData(
            RequestDataSpeaking(
                appid = 1, token = "YOUR_API_TOKEN", appmoduleid = 3, method = "read",
                limit = 1, offset = 0, target = "client_content"
            )
        )
        response.total to response.total_free_content
    }

    suspend fun fetchTotalDataWriting() = fetchTotals("writing", _totalWriting, _totalFreeWriting) {
        val response = RetrofitClientWriting.instance.postData(
            RequestDataWriting(
                appid = 1, token = "YOUR_WRITING_ORDER_SN", appmoduleid = 5, method = "read",
                limit = 1, offset = 0, target = "client_content"
            )
        )
        response.total to response.total_free_content
    }

    suspend fun fetchTotalDataEssay() = fetchTotals("essay", _totalEssay, _totalFreeEssay) {
        val response = RetrofitClientEssay.instance.postData(
            RequestDataEssay(
                appid = 1, token = "e29c35afcb1454b1ed87168938818354", appmoduleid = 8, method = "read",
                limit = 1, offset = 0, target = "client_content"
            )
        )
        response.total to response.total_free_content
    }

    // Sum of the five totals.
    val overallTotalLessons: StateFlow<Int> = combine(
        _totalEssay, _totalReading, _totalListening, _totalSpeaking, _totalWriting
    ) { essay, reading, listening, speaking, writing ->
        StoreModelOverallTotalLessons()(essay, reading, listening, speaking, writing)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    // --- Selected lesson and practice item per skill ---

    private val _lessonReading = MutableStateFlow(itemReading())
    // Holds a default itemReading until updateLessonReading is called, so a screen that reads it
    // before any selection sees that default.
    val lessonReading: StateFlow<itemReading> = _lessonReading.asStateFlow()
    private val _lessonListening = MutableStateFlow(itemListening())
    val lessonListening: StateFlow<itemListening> = _lessonListening.asStateFlow()
    private val _lessonSpeaking = MutableStateFlow(itemSpeaking())
    val lessonSpeaking: StateFlow<itemSpeaking> = _lessonSpeaking.asStateFlow()
    private val _lessonWriting = MutableStateFlow(itemWriting())
    val lessonWriting: StateFlow<itemWriting> = _lessonWriting.asStateFlow()
    private val _lessonEssay = MutableStateFlow(itemEssay())
    val lessonEssay: StateFlow<itemEssay> = _lessonEssay.asStateFlow()

    fun updateLessonReading(item: itemReading) {
        _lessonReading.value = item
    }

    fun updateLessonListening(item: itemListening) {
        _lessonListening.value = item
    }

    fun updateLessonSpeaking(item: itemSpeaking) {
        _lessonSpeaking.value = item
    }

    fun updateLessonWriting(item: itemWriting) {
        _lessonWriting.value = item
    }

    fun updateLessonEssay(item: itemEssay) {
        _lessonEssay.value = item
    }

    // Kept apart from the lesson selection, so choosing a practice item never changes the selected
    // lesson, and the reverse holds too.
    private val _practiceReading = MutableStateFlow(itemReading())
    val practiceReading: StateFlow<itemReading> = _practiceReading.asStateFlow()
    private val _practiceListening = MutableStateFlow(itemListening())
    val practiceListening: StateFlow<itemListening> = _practiceListening.asStateFlow()
    private val _practiceSpeaking = MutableStateFlow(itemSpeaking())
    val practiceSpeaking: StateFlow<itemSpeaking> = _practiceSpeaking.asStateFlow()
    private val _practiceWriting = MutableStateFlow(itemWriting())
    val practiceWriting: StateFlow<itemWriting> = _practiceWriting.asStateFlow()
    private val _practiceEssay = MutableStateFlow(itemEssay())
    val practiceEssay: StateFlow<itemEssay> = _practiceEssay.asStateFlow()

    fun updatePracticeReading(item: itemReading) {
        _practiceReading.value = item
    }

    fun updatePracticeListening(item: itemListening) {
        _practiceListening.value = item
    }

    fun updatePracticeSpeaking(item: itemSpeaking) {
        _practiceSpeaking.value = item
    }

    fun updatePracticeWriting(item: itemWriting) {
        _practiceWriting.value = item
    }

    fun updatePracticeEssay(item: itemEssay) {
        _practiceEssay.value = item
    }

    // --- Completed content ids per item type (DataStore) ---

    private val _dataCompletedReading = MutableStateFlow<Set<String>>(emptySet())
    val dataCompletedReading: StateFlow<Set<String>> = _dataCompletedReading.asStateFlow()
    private val _dataCompletedListening = MutableStateFlow<Set<String>>(emptySet())
    val dataCompletedListening: StateFlow<Set<String>> = _dataCompletedListening.asStateFlow()
    private val _dataCompletedSpeaking = MutableStateFlow<Set<String>>(emptySet())
    val dataCompletedSpeaking: StateFlow<Set<String>> = _dataCompletedSpeaking.asStateFlow()
    private val _dataCompletedWriting = MutableStateFlow<Set<String>>(emptySet())
    val dataCompletedWriting: StateFlow<Set<String>> = _dataCompletedWriting.asStateFlow()
    private val _dataCompletedEssay = MutableStateFlow<Set<String>>(emptySet())
    val dataCompletedEssay: StateFlow<Set<String>> = _dataCompletedEssay.asStateFlow()

    // The when has no else branch, so adding an ItemType value fails to compile until it gets its
    // own set here.
    internal fun getCompletedSetFlowForType(itemType: ItemType): MutableStateFlow<Set<String>> =
        when (itemType) {
            ItemType.READING -> _dataCompletedReading
            ItemType.LISTENING -> _dataCompletedListening
            ItemType.SPEAKING -> _dataCompletedSpeaking
            ItemType.WRITING -> _dataCompletedWriting
            ItemType.ESSAY -> _dataCompletedEssay
        }

    // Returns at once, and the write runs later in viewModelScope as one DataStore edit
    // transaction. A caller that reads the completed set right after this call may still see the
    // old value.
    fun saveCompletedItemContentId(contentId: String, itemType: ItemType) {
        viewModelScope.launch {
            context.dataStore.edit { StoreModelSaveCompletedItemContentId(itemType, this@StoreModel, contentId)(it) }
        }
    }

    /**
     * Reads the stored ids of one item type into its completed set. Saving keeps the set current
     * afterwards, so one snapshot is read.
     */
    suspend fun loadCompletedItemContentIds(itemType: ItemType) {
        // take(1) ends collection after the first emitted snapshot, so this suspend call returns
        // instead of collecting for the model's whole lifetime.
        StoreModelLoadCompletedItemContentIdsFlow(context.dataStore.data, itemType, this)
            .take(1)
            .collect(CompletedItemContentIdsCollector(this, itemType))
    }

    // Completed lessons over the five item types.
    val totalCompletedLessons: StateFlow<Int> = combine(
        _dataCompletedEssay, _dataCompletedReading, _dataCompletedListening,
        _dataCompletedSpeaking, _dataCompletedWriting
    ) { essay, reading, listening, speaking, writing ->
        StoreModelTotalCompletedLessons()(essay, reading, listening, speaking, writing)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    // --- Courses ---

    private val _dataCourses = MutableStateFlow<List<Course>>(emptyList())
    val dataCourses: StateFlow<List<Course>> = _dataCourses.asStateFlow()

    internal val _dataCoursesRecent = MutableStateFlow<List<Course>>(emptyList())
    val dataCoursesRecent: StateFlow<List<Course>> = _dataCoursesRecent.asStateFlow()

    // Hours count one per lesson, as the profile does with completed lessons.
    private fun buildCourse(title: Int, description: Int, iconName: String, total: Int, completed: Set<String>, route: String) =
        Course(
            title = title,
            description = description,
            iconName = iconName,
            lessons = total,
            hours = total,
            progress = if (total > 0) completed.size.toFloat() / total else 0f,
            route = route
        )

    // Reads the current totals and completed sets once. Call it after the totals and completed ids
    // have loaded; later changes do not reach dataCourses until it is called again. For example,
    // total 20 with 5 completed ids gives 20 lessons, 20 hours and progress 0.25, and a total of 0
    // gives progress 0.
    fun fetchCourses() {
        _dataCourses.value = listOf(
            buildCourse(R.string.text_reading_course, R.string.text_reading_course_des, "Book",
                _totalReading.value, _dataCompletedReading.value, "list_item_reading"),
            buildCourse(R.string.text_listening_course, R.string.text_listening_course_des, "Headphones",
                _totalListening.value, _dataCompletedListening.value, "list_item_listening"),
            buildCourse(R.string.text_speaking_course, R.string.text_speaking_course_des, "Mic",
                _totalSpeaking.value, _dataCompletedSpeaking.value, "list_item_speaking"),
            buildCourse(R.string.text_writing_course, R.string.text_writing_course_des, "Edit",
                _totalWriting.value, _dataCompletedWriting.value, "list_item_writing"),
            buildCourse(R.string.text_essay_course, R.string.text_essay_course_des, "MenuBook",
                _totalEssay.value, _dataCompletedEssay.value, "list_item_essay")
        )
    }

    // Keeps the two most recent courses, newest first.
    fun saveRecentCourse(course: Course) {
        // dataCoursesRecent is fed only by the RecentCoursesFlow collector in init, so the recent
        // list changes once this write reaches DataStore, not at the moment of this call.
        viewModelScope.launch {
            context.dataStore.edit { StoreModelSaveRecentCourse(this@StoreModel, course)(it) }
        }
    }

    // --- Full exams ---

    private val _fullExams = MutableStateFlow<List<FullIELTSTest>?>(null)
    // Null until loadDataFullTest finishes once. An empty list means loading ran but at least one
    // skill returned no items.
    val fullExams: StateFlow<List<FullIELTSTest>?> = _fullExams.asStateFlow()
    private val _isLoadingFullExam = MutableStateFlow(false)
    val isLoadingFullExam: StateFlow<Boolean> = _isLoadingFullExam.asStateFlow()

    private val _currentExamID = MutableStateFlow("")
    val currentExamID: StateFlow<String> = _currentExamID.asStateFlow()

    // Exam id -> names of its completed sections, as kept in DataStore.
    private var completedExamSections: Map<String, Set<String>> = emptyMap()

    // Exams whose five sections are all completed. Compose state, so a screen reading it updates.
    var completedFullExamsCount by mutableIntStateOf(0)
        // Only the init collector writes this value, and it counts only exams whose stored section
        // set is complete.
        private set

    fun updateExamID(examId: String) {
        _currentExamID.value = examId
    }

    // Returns a copy with each section's isCompleted set from the stored names. For example, done
    // = {LISTENING, ESSAY} marks those two sections and clears the other three, and the original
    // exam stays unchanged.
    private fun FullIELTSTest.withCompleted(done: Set<String>) = copy(
        listening = listening.copy(isCompleted = SectionType.LISTENING.name in done),
        reading = reading.copy(isCompleted = SectionType.READING.name in done),
        speaking = speaking.copy(isCompleted = SectionType.SPEAKING.name in done),
        writing = writing.copy(isCompleted = SectionType.WRITING.name in done),
        essay = essay.copy(isCompleted = SectionType.ESSAY.name in done)
    )

    /**
     * Builds one exam from the n-th item of each skill, as many exams as the shortest list allows.
     */
    fun loadDataFullTest() {
        // The five fetches run one after another in this coroutine, and exams pair their items by
        // index. For example, 12 listening, 10 reading, 15 speaking, 10 writing and 11 essay items
        // give count 10 and exams exam_1 to exam_10, and the extra items stay unused.
        viewModelScope.launch {
            _isLoadingFullExam.value = true
            val listening = fetchContentDataListeningForExamTest()
            val reading = fetchReadingForExamTest()
            val speaking = fetchSpeakingForExamTest()
            val writing = fetchContentDataWritingForExamTest()
            val essay = fetchContentDataEssayForExamTest()
            val count = minOf(listening.size, reading.size, speaking.size, writing.size, essay.size)
            // Completion comes from completedExamSections as the init collector last saw it. If
            // DataStore changes later, that collector applies the new sections to this list again.
            _fullExams.value = (0 until count).map { index ->
                val examId = "exam_${index + 1}"
                FullIELTSTest(
                    examId = examId,
                    listening = ListeningSection(listening[index], false),
                    reading = ReadingSection(reading[index], false),
                    speaking = SpeakingSection(speaking[index], false),
                    writing = WritingSection(writing[index], false),
                    essay = EssaySection(essay[index], false)
                ).withCompleted(completedExamSections[examId].orEmpty())
            }
            // Cleared only after _fullExams is set, so a screen that sees loading end already has
            // the list.
            _isLoadingFullExam.value = false
        }
    }

    // Adds the section name to the stored set under exam_sections_ plus examId, and adding a name
    // that is already there leaves the set unchanged. The in-memory exams and
    // completedFullExamsCount change only when the init collector sees the new preferences.
    fun markSectionAsCompleted(examId: String, sectionType: SectionType) {
        viewModelScope.launch {
            context.dataStore.edit { preferences ->
                val key = stringSetPreferencesKey(EXAM_SECTIONS_PREFIX + examId)
                preferences[key] = preferences[key].orEmpty() + sectionType.name
            }
        }
    }

    // Set by the listening lesson's mock-test button for the test the item belongs to.
    private val _idDetailTest = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val idDetailTest: StateFlow<Map<String, Boolean>> = _idDetailTest.asStateFlow()

    // Adds or overwrites the entry for idTest. Nothing in this class sets an entry back to false
    // or removes it.
    fun setIdDetailTestTrue(idTest: String) {
        _idDetailTest.value = _idDetailTest.value + (idTest to true)
    }

    // --- Vocabulary ---

    private val _topics = MutableStateFlow<List<String>>(emptyList())
    val topics: StateFlow<List<String>> = _topics.asStateFlow()
    private val _words = MutableStateFlow<List<Word>>(emptyList())
    val words: StateFlow<List<Word>> = _words.asStateFlow()
    private val _wordsByTopic = MutableStateFlow<List<Word>>(emptyList())
    val wordsByTopic: StateFlow<List<Word>> = _wordsByTopic.asStateFlow()
    // Seeded synchronously from the repository while the model is built, so stored known ids count
    // from the very first frame.
    private val _knownWordIds = MutableStateFlow(wordRepository.loadKnownWordIds())
    val knownWordIds: StateFlow<Set<Int>> = _knownWordIds.asStateFlow()
    // Per-word study state keyed by word id. It lives only in memory and is rebuilt by
    // initStudyStates from the stored known ids each time the model starts.
    private val _wordStates = MutableStateFlow<Map<Int, WordStudyState>>(emptyMap())
    val wordStates: StateFlow<Map<Int, WordStudyState>> = _wordStates.asStateFlow()
    // The words the next vocabulary quiz uses. VocabularyScreen sets this from its review list
    // just before it navigates.
    private val _wordsForQuiz = MutableStateFlow<List<Word>>(emptyList())
    val wordsForQuiz: StateFlow<List<Word>> = _wordsForQuiz.asStateFlow()

    // Written only by the init collector from DataStore. recordLastClickedTopic writes to
    // DataStore, so this value follows one step later.
    internal val _lastClickedTopicId = MutableStateFlow<String?>(null)
    val lastClickedTopicId: StateFlow<String?> = _lastClickedTopicId.asStateFlow()

    // Loads on Dispatchers.IO. Setting a StateFlow value from that thread is allowed, and
    // collectors on the main thread still receive it.
    fun loadTopics() {
        viewModelScope.launch(Dispatchers.IO) { _topics.value = wordRepository.getAllTopics() }
    }

    fun loadAllWords() {
        viewModelScope.launch(Dispatchers.IO) { _words.value = wordRepository.getAllWords() }
    }

    // Replaces wordsByTopic with the new topic's words. Until that load finishes, the previous
    // topic's list is still visible.
    fun loadWordsByTopic(topic: String) {
        viewModelScope.launch(Dispatchers.IO) { _wordsByTopic.value = wordRepository.getWordsByTopic(topic) }
    }

    // Words without a state yet start as KNOWN when their id is stored as known, else NOT_STUDIED.
    fun initStudyStates(words: List<Word>) {
        val current = _wordStates.value
        val known = _knownWordIds.value
        // Example: current has a state for id 1, the words have ids 1, 2 and 3, and the known set
        // is {3}. The call adds 2 as NOT_STUDIED and 3 as KNOWN, and id 1 keeps its state, so
        // calling this again never overwrites progress.
        _wordStates.value = current + words.filter { it.id !in current }.associate {
            it.id to if (it.id in known) WordStudyState.KNOWN else WordStudyState.NOT_STUDIED
        }
    }

    // Only KNOWN words are stored as known ids; any other state takes the id out.
    fun setWordState(wordId: Int, state: WordStudyState) {
        // The map entry is replaced for any state, even one equal to the current state.
        _wordStates.value = _wordStates.value + (wordId to state)
        if (state == WordStudyState.KNOWN) {
            wordRepository.addKnownWordId(wordId)
        } else {
            wordRepository.removeKnownWordId(wordId)
        }
        // Reloaded from the repository after the write, so knownWordIds matches what is actually
        // stored. VocabularyScreen derives its known count from this set.
        _knownWordIds.value = wordRepository.loadKnownWordIds()
    }

    fun updateWordsForQuiz(words: List<Word>) {
        _wordsForQuiz.value = words
    }

    fun recordLastClickedTopic(topicId: String) {
        viewModelScope.launch {
            // Stores the topic id. Screens see it through lastClickedTopicId once the init
            // collector reads the change.
            context.dataStore.edit { StoreModelRecordLastClickedTopic(this@StoreModel, topicId)(it) }
        }
    }

    // --- VIP and ads ---

    private val _vipUser = MutableStateFlow(false)
    val vipUser: StateFlow<Boolean> = _vipUser.asStateFlow()

    // Changes only the flag. App-open ads are switched separately through setAppOpenAdsEnabled.
    fun updateVipUser(isVip: Boolean) {
        _vipUser.value = isVip
    }

    fun setAppOpenAdsEnabled(enabled: Boolean) {
        appOpenAdManager.setAdFeatureEnabled(enabled)
    }

    // VIP users get the action at once; others go through the interstitial counter.
    fun showAdsApp(activity: Activity, action: () -> Unit) {
        // For VIP users the action runs synchronously inside this call. Otherwise it runs whenever
        // adManager invokes it.
        if (_vipUser.value) {
            action()
        } else {
            adManager.showAdsFullscreen(activity, action)
        }
    }

    // Non-VIP users go through the ad path of showAdsApp before vip_screen opens.
    fun purchaseVip(activity: Activity, navHostController: NavHostController) {
        showAdsApp(activity) { navHostController.navigate("vip_screen") }
    }

    private val _areStateBanner = MutableStateFlow(false)
    val areStateBanner: StateFlow<Boolean> = _areStateBanner.asStateFlow()

    fun updateAreStateBanner(state: Boolean) {
        _areStateBanner.value = state
    }

    // Placement of the collapsible banner.
    private val _collapsibleState = MutableStateFlow("bottom")
    val collapsibleState: StateFlow<String> = _collapsibleState.asStateFlow()

    private val _stateOpenIntroVipScreen = MutableStateFlow(false)
    val stateOpenIntroVipScreen: StateFlow<Boolean> = _stateOpenIntroVipScreen.asStateFlow()

    fun updateStateOpenIntroVipScreen(state: Boolean) {
        _stateOpenIntroVipScreen.value = state
    }

    // True once the open-app interstitial has had its turn, so a later splash does not wait again.
    private val _stateShowInterOpen = MutableStateFlow(false)
    val stateShowInterOpen: StateFlow<Boolean> = _stateShowInterOpen.asStateFlow()

    // This is adManager's own flow, exposed directly, not a copy held by this model.
    val stateInterstitialAdOpenApp: StateFlow<InterstitialAd?> = adManager.interstitialAdOpenAppData

    fun showInterstitialAdOpenApp(activity: Activity, onAdDismissed: () -> Unit) {
        // Set before the VIP branch, so the flag is true even when no ad was shown.
        _stateShowInterOpen.value = true
        if (_vipUser.value) {
            onAdDismissed()
        } else {
            adManager.showInterstitialAdOpenApp(activity, onAdDismissed)
        }
    }

    private val _nativeAdPre = MutableStateFlow<NativeAd?>(null)
    val nativeAdPre: StateFlow<NativeAd?> = _nativeAdPre.asStateFlow()
    private val _nativeAdLanguage = MutableStateFlow<NativeAd?>(null)
    val nativeAdLanguage: StateFlow<NativeAd?> = _nativeAdLanguage.asStateFlow()
    private val _nativeAdLearnScreen = MutableStateFlow<NativeAd?>(null)
    val nativeAdLearnScreen: StateFlow<NativeAd?> = _nativeAdLearnScreen.asStateFlow()
    private val _nativeAdPracticeScreen = MutableStateFlow<NativeAd?>(null)
    val nativeAdPracticeScreen: StateFlow<NativeAd?> = _nativeAdPracticeScreen.asStateFlow()
    private val _nativeAdVocabulary = MutableStateFlow<NativeAd?>(null)
    val nativeAdVocabulary: StateFlow<NativeAd?> = _nativeAdVocabulary.asStateFlow()

    // Uses the context passed in, not the injected application context. Only a load listener is
    // registered, so a failed load leaves target as it was, and each successful load replaces the
    // previous ad in target.
    private fun loadNativeAd(context: Context, adUnitId: String, target: MutableStateFlow<NativeAd?>) {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    target.value = nativeAd
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun loadNativeAdPre(context: Context, adUnitId: String) = loadNativeAd(context, adUnitId, _nativeAdPre)

    fun loadNativeAdLanguage(context: Context, adUnitId: String) = loadNativeAd(context, adUnitId, _nativeAdLanguage)

    fun loadNativeAdLearnScreen(context: Context, adUnitId: String) =
        loadNativeAd(context, adUnitId, _nativeAdLearnScreen)

    fun loadNativeAdPracticeScreen(context: Context, adUnitId: String) =
        loadNativeAd(context, adUnitId, _nativeAdPracticeScreen)

    // VocabularyScreen calls this from its first LaunchedEffect, so each entry into that screen
    // starts a new load.
    fun loadNativeAdVocabulary(context: Context, adUnitId: String) =
        loadNativeAd(context, adUnitId, _nativeAdVocabulary)

    // The three collectors start when the model is created and run for its whole lifetime, because
    // dataStore.data emits again after every edit.
    init {
        viewModelScope.launch {
            LastClickedTopicIdFlow(context.dataStore.data, this@StoreModel)
                .collect(LastClickedTopicIdCollector(this@StoreModel))
        }
        viewModelScope.launch {
            RecentCoursesFlow(context.dataStore.data, this@StoreModel).collect { _dataCoursesRecent.value = it }
        }
        viewModelScope.launch {
            // Rebuilds exam completion from every stored exam_sections_ key on each DataStore
            // emission. For example, key exam_sections_exam_2 holding {READING} gives exam_2
            // mapped to {READING}.
            context.dataStore.data.collect { preferences ->
                val sections = preferences.asMap().entries
                    .filter { it.key.name.startsWith(EXAM_SECTIONS_PREFIX) }
                    .associate { (key, value) ->
                        key.name.removePrefix(EXAM_SECTIONS_PREFIX) to (value as Set<*>).filterIsInstance<String>().toSet()
                    }
                // Kept here as well, so a later loadDataFullTest starts from the current sections.
                completedExamSections = sections
                // An exam counts only when its set holds as many names as SectionType has entries;
                // partly finished exams add nothing.
                completedFullExamsCount = sections.count { it.value.size == SectionType.entries.size }
                // Null stays null, so sections saved before the exams load are applied by
                // loadDataFullTest instead.
                _fullExams.value = _fullExams.value?.map { it.withCompleted(sections[it.examId].orEmpty()) }
            }
        }
        // Hands this model's AdManager to the app-open manager before the enable flag is set on
        // the next line.
        appOpenAdManager.setAdManager(adManager)
        // App-open ads start on; a VIP check turns them off.
        setAppOpenAdsEnabled(!_vipUser.value)
        // Calls adManager.loadInterstitialAdOpenApp once per model, at construction, before any
        // screen asks for the open-app interstitial.
        adManager.loadInterstitialAdOpenApp()
    }

    private companion object {
        /**
         * Prefix of the per-exam DataStore keys, giving names like exam_sections_exam_1.
         * markSectionAsCompleted writes these keys and the init collector reads them, so both use
         * this one constant.
         */
        const val EXAM_SECTIONS_PREFIX = "exam_sections_"
    }
}
