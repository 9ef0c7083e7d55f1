/*
 * Reports this device's power-on and power-off sessions to a configured server, and keeps the open
 * session on disk so that an unclean power-off can be reported at the next boot. onStartCommand
 * sends boot and shutdown intents to switchMachine, or to repairMachine when a record from the
 * last session is still stored. Both methods first log in with a body built from the bundled
 * account asset and store the returned account and token. They then post the machine record that
 * toJson builds. A 201 open response becomes switchMachine, is written through ioData, and starts
 * the timer that rewrites its closeTime on each tick.
 */
package com.norlenor.inntv.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import com.google.gson.Gson
import com.norlenor.inntv.App
import com.norlenor.inntv.MainActivity
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.database.IOdata
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.model.SwitchMachine
import com.norlenor.inntv.network.RxAction
import com.norlenor.inntv.network.Strategy
import com.dornero.frameworktv.network.retrofit.ResponseStatus
import com.dornero.frameworktv.util.FileUtils
import com.dornero.frameworktv.util.Printf
import com.dornero.frameworktv.util.RxTimer
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.frameworktv.util.TimeUtils
import com.dornero.frameworktv.util.UniquelyIdentifies

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Response

/**
 * A started service: onBind returns null, so all work arrives through onStartCommand intents.
 */
class ServiceRun : Service() {

    companion object {
        /**
         * The class name, used as the debug log tag and as the only action in the filter that
         * registerReceiver registers.
         */
        var action: String = ServiceRun::class.java.name
    }

    /**
     * Cancelled in onDestroy, which stops the periodic closeTime writes.
     */
    private var rxTimer: RxTimer? = null
    /**
     * Created only on the boot branch of onStartCommand; until then every ?. write or delete
     * through it is skipped.
     */
    private var ioData: IOdata? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Boot time in epoch milliseconds, -1 until the first boot intent; toJson sends -1 as
     * timeResult while this value is not positive.
     */
    private var startTime: Long = -1L
    /**
     * Server copy of the current session, set only from a 201 open response; the shutdown branch
     * sends its openTime and id back when closing.
     */
    var switchMachine: SwitchMachine? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent or any other action sends nothing and falls through to the base return.
        when (intent?.action){
            Intent.ACTION_BOOT_COMPLETED ->{
                Printf.outDebug(action,"bootCompleted")

                ioData = IOdata(this, javaClass.name)

                // Reads any record written after the last successful open; each timer tick
                // refreshed its closeTime, so that value approximates when power was lost.
                val machine = ioData?.readTemplate(this, SwitchMachine::class.java)

                // A stored record means the last session was not closed properly
                if (machine != null) {
                    // The stored record, with its last closeTime, is sent unchanged as the close
                    // body.
                    val json = Gson().toJson(machine)
                    repairMachine(json, false)

                } else {

                    // No machine and isOpen true: openTime is now, closeTime is an empty string
                    // and id is the text null from the string template.
                    val json = toJson(this, null, true)
                    switchMachine(json, true)
                }

                // Set after the open body was already built, so that body carries the earlier
                // startTime's timeResult, which is -1 on a fresh instance.
                startTime = System.currentTimeMillis()
            }

            Intent.ACTION_SHUTDOWN -> {
                Printf.outDebug(action,"shutdown")

                // Reuses the open record's openTime and id; if no open succeeded in this instance,
                // switchMachine is null and both go out as the text null.
                val json = toJson(this, switchMachine, false)

                switchMachine(json, false)

            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        rxTimer?.cancel()
    }

    // 启动定时任务
    fun timer(){

        rxTimer = RxTimer()

        // 启动定时任务
        rxTimer?.interval(60000, object : RxTimerUtil.IRxNext {
            // Each tick stamps the current time as closeTime and rewrites the record, so after a
            // power loss the stored closeTime lags the real one by at most one interval.
            override fun doNext(number: Long) {
                switchMachine?.closeTime = TimeUtils.currentTime(TimeUtils.Format.def)

                ioData?.writeTemplate(this@ServiceRun, switchMachine)

            }
        })
    }

    private fun registerReceiver(){
         // Mirrors onStartCommand, except that the boot branch always sends an open and never
         // checks for a stored record.
         receiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {

                when (intent?.action){
                    Intent.ACTION_BOOT_COMPLETED ->{
                        Printf.outDebug(action,"bootCompleted")
                        context?.let {

                            val json = toJson(it, null, true)
                            switchMachine(json, true)


                        }
                    }

                    Intent.ACTION_SHUTDOWN -> {
                        Printf.outDebug(action,"shutdown")

                        context?.let{
                            val json = toJson(it, switchMachine, false)
                            switchMachine(json, false)
                        }

                    }
                }

            }
        }

        registerReceiver(receiver, IntentFilter(action))

    }

    /**
     * 启动 App
     */
    private fun startActivity(){
        val intent = Intent(this, MainActivity::class.java)
        // A Service is not an Activity context, so FLAG_ACTIVITY_NEW_TASK is required to start
        // MainActivity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * 开关机器
     */
    private fun switchMachine(parameter: String, isOpen: Boolean){

        val config = DataIO.readTemplate(this, Config::class.java)

        // Nothing is sent until a service host has been configured
        config?.service?.let{ service ->
            Strategy.HOST_RELEASE = service
            Strategy.HOST_DEBUG = service

            // The !! throws NullPointerException here, before any request, if getInstance() or its
            // api is null.
            val api = Strategy.getInstance()?.api!!

            // The login body is the raw data text from the account asset, posted as
            // application/json.
            val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), assetsAccount(this))
            api.pushLogin(body)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { account ->
                    DataIO.writeTemplate(this, account.body());account.body()?.token?.let { App.token = it };true }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { account ->
                    DataIO.writeTemplate(this, account.body());account.body()?.token?.let { App.token = it };true }

                ?.observeOn(Schedulers.io())
                ?.flatMap {
                    // The login response is ignored here; parameter is posted to the open or close
                    // endpoint, chosen by isOpen, on the io scheduler.
                    account -> val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), parameter)
                    if (isOpen) Strategy.getInstance()?.api?.pushOpenMachine(requestBody)!!
                    else Strategy.getInstance()?.api?.pushCloseMachine(requestBody)!!

                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter {
                    // A 201 on open keeps the returned record, stores it, and starts the
                    // once-a-minute closeTime updates. A close drops it only once the server took
                    // it (204), so a failed close is sent again at the next boot.
                    if (isOpen && ResponseStatus.Created.status == it.code()) {
                        switchMachine = it.body()
                        ioData?.writeTemplate(this, switchMachine)
                        timer()
                    } else if (isOpen || ResponseStatus.NoContent.status == it.code()) ioData?.deleteItem(this, switchMachine?.javaClass?.name)
                    // Only 401 responses pass on to the subscriber; for example, a 201 open or a
                    // 204 close is consumed here and never reaches RxAction.
                    ResponseStatus.Unauthorized.status == it.code()
                }
                ?.subscribe(object : RxAction<SwitchMachine>(this){
                    // Left empty; successful responses are handled in the filter above.
                    override fun onSuccess(result: SwitchMachine?) {
                    }

                    override fun onNext(response: Response<SwitchMachine>) {
                        super.onNext(response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Login, network and null errors from any stage land here; RxAction
                        // handles them first and the trace is then printed, and nothing is
                        // retried.
                        e.printStackTrace()
                    }
                })
        }
    }

    /**
     * 修复机器
     */
    private fun repairMachine(parameter: String, isOpen: Boolean){

        // Uses the same login steps as switchMachine, then always sends a close with the stored
        // record followed by a new open.
        val config = DataIO.readTemplate(this, Config::class.java)

        // Nothing is sent until a service host has been configured
        config?.service?.let{ service ->
            Strategy.HOST_RELEASE = service
            Strategy.HOST_DEBUG = service

            val api = Strategy.getInstance()?.api!!

            val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), assetsAccount(this))
            api.pushLogin(body)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { account ->
                    DataIO.writeTemplate(this, account.body());account.body()?.token?.let { App.token = it };true }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { account ->
                    DataIO.writeTemplate(this, account.body());account.body()?.token?.let { App.token = it };true }

                ?.observeOn(Schedulers.io())
                ?.flatMap {
                    // parameter is the stored record's JSON, so its closeTime is the last timer
                    // tick before power was lost.
                    val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), parameter)
                    Strategy.getInstance()?.api!!.pushCloseMachine(requestBody)

                }
                ?.observeOn(AndroidSchedulers.mainThread())

                ?.filter {
                    // Only a 204 clears the stored record; any other status keeps it for the next
                    // boot, yet the chain still goes on to the open.
                    if (ResponseStatus.NoContent.status == it.code()) {
                        ioData?.deleteItem(this, SwitchMachine::class.java.name);
                    }
                    true
                }
                ?.observeOn(Schedulers.io())
                ?.flatMap {
                    // Built when this stage runs, so timeResult is elapsed time if onStartCommand
                    // has set startTime by then, and -1 otherwise.
                    val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), toJson(this, null, true))
                    Strategy.getInstance()?.api!!.pushOpenMachine(requestBody)

                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter {
                    // A 201 becomes the live session exactly as in switchMachine; any other status
                    // deletes the stored item under the current switchMachine's class name, and
                    // only a 401 reaches the subscriber.
                    if (ResponseStatus.Created.status == it.code()) {
                        switchMachine = it.body()
                        ioData?.writeTemplate(this, switchMachine)
                        timer()
                    } else ioData?.deleteItem(this, switchMachine?.javaClass?.name)
                    ResponseStatus.Unauthorized.status == it.code()
                }
                ?.subscribe(object : RxAction<SwitchMachine>(this){
                    override fun onSuccess(result: SwitchMachine?) {
                    }

                    override fun onNext(response: Response<SwitchMachine>) {
                        super.onNext(response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        e.printStackTrace()
                    }
                })
        }
    }

    /**
     * toJson.
     */
    private fun toJson(context: Context, machine: SwitchMachine?, isOpen: Boolean): String{

        // Either read may return null; each missing field is then written as the text null by the
        // string templates.
        val hotelInfo = DataIO.readTemplate(context, HotelInfo::class.java)

        val config = DataIO.readTemplate(context, Config::class.java)

        val parameter =  StringBuilder()
            .append("{")
            .append("\"openTime\":\"${if (isOpen) TimeUtils.currentTime(TimeUtils.Format.def) else machine?.openTime}\",")
            .append("\"closeTime\":\"${if (isOpen) "" else TimeUtils.currentTime(TimeUtils.Format.def)}\",")
            .append("\"bindId\":\"${config?.id}\",")
            .append("\"hotelId\":\"${hotelInfo?.id}\",")
            .append("\"hotelName\":${JSONObject.quote(hotelInfo?.hotelName.toString())},")
            .append("\"hotelRoomId\":\"${config?.id}\",")
            .append("\"hotelRoomNo\":${JSONObject.quote(config?.roomNumber.toString())},")
            .append("\"id\":\"${machine?.id}\",")
            .append("\"ip\":\"${UniquelyIdentifies.getIpAddress(context)}\",")
            .append("\"mac\":\"${UniquelyIdentifies.getMacAddressFromIp(context)}\",")
            .append("\"timeResult\":${if (0L < startTime) System.currentTimeMillis() - startTime else -1L}")
            .append("}")


        return parameter.toString()
    }

    private fun assetsAccount(context: Context): String{

        val jsonStr = FileUtils.pullAssetsJson(context, "account.json")

        val json = JSONObject(jsonStr)

        // getString throws JSONException if data is absent, which would fail the caller before any
        // request is made.
        return json.getString("data")

    }
}
