/*
 * Handles the device-binding screen: pullConfig fills a stored or new Config with this device's
 * host, model, IP and MAC. pushConfig cleans up the server address and rebuilds the shared API
 * client. It then runs one Rx chain: log in with the bundled account, fetch and store hotel info,
 * download the logo and point the stored info at the local file, then create or update the device
 * config. A 401 on that upload triggers one more login and upload. Outcomes reach the screen
 * through viewport's bindFinish and closeLoading, and configToJson builds the upload body by hand.
 */
package com.norlenor.inntv.ui

import android.content.Intent
import android.os.Build
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlenor.inntv.App
import com.norlenor.inntv.R
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.database.StorageKey
import com.norlenor.inntv.model.Account
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.Deploy
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.network.RemoteApi
import com.norlenor.inntv.network.RxAction
import com.norlenor.inntv.network.Strategy
import com.norlenor.inntv.network.Response as RemoteResponse
import com.dornero.frameworktv.util.FileUtils
import com.dornero.frameworktv.util.TimeUtils
import com.dornero.frameworktv.util.UniquelyIdentifies

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Every callback goes through viewport, which may be null, so each call is written null-safe.
 */
class FragmentConfigVm : Imodel<FragmentConfigVm.ConfigView>() {

	/**
	 * bindFinish receives either the localized success text or the server's error message.
	 */
	interface ConfigView : Imodel.Viewport {
		fun configBind(config: Config?)
		fun bindFinish(hint: String?)
	}

	/**
	 * Values are overwritten only when the fragment is attached; a detached fragment gets the
	 * stored or blank Config unchanged. equipmentType joins the parts with no separator, so
	 * manufacturer "Acme", brand "Acme" and model "X1" give "AcmeAcmeX1".
	 */
	fun pullConfig(fragment: Fragment): Config {
		val config: Config = DataIO.readTemplate<Config>(fragment.context, Config::class.java) ?: Config()
		val context = fragment.context
		if (null != context) {
			config.service = Strategy.HOST_RELEASE
			config.equipmentType = String.format("%s%s%s", Build.MANUFACTURER, Build.BRAND, Build.MODEL)
			config.nativeIp = UniquelyIdentifies.getIpAddress(context)
			config.nativeMac = UniquelyIdentifies.getMacAddressFromIp(context)
		}
		return config
	}

	fun pushConfig(fragment: Fragment, config: Config) {
		val context = fragment.context
		if (null != context) {
			// An empty id marks a first binding, so stored data is cleared before a new device
			// config is created.
			if (TextUtils.isEmpty(config.id)) {
				DataIO.clear(context)
			}
			// The checks below look at the address without its spaces.
			val service: String? = config.service?.replace(" ", "")
			if (null != service) {
				config.service = service
				if (!service.startsWith("http") && !service.startsWith("HTTP")) {
					config.service = String.format("%s%s", "http://", config.service)
				}
				if (!service.endsWith("/")) {
					config.service = String.format("%s%s", config.service, "/")
				}
				// Both hosts and App.service get the same address, so the new Strategy and the
				// rest of the app target one server.
				Strategy.HOST_RELEASE = config.service
				Strategy.HOST_DEBUG = config.service
				App.service = config.service
				// The shared Strategy keeps the address it was built with, so a changed one needs a new Strategy.
				Strategy.apiStrategy = null
				remoteApi = Strategy.getInstance()?.api
			}
			// The body is built once here and reused for both the first upload and the retry, so
			// its timestamps are fixed at this moment.
			val bodyConfig: RequestBody = RequestBody.create(MediaType.parse("application/json"), configToJson(fragment, config))
			// Without a client, for example when no address was given and none existed before, the
			// method returns without contacting the server.
			val remoteApi: RemoteApi = remoteApi ?: return
			val loginJson: RequestBody = RequestBody.create(MediaType.parse("application/json"), assetsAccount(fragment))
			remoteApi.pushLogin(loginJson)
					?.subscribeOn(Schedulers.io())
					?.observeOn(AndroidSchedulers.mainThread())
					?.filter { response ->
						response?.body()?.token?.let { App.token = it }
						true
					}
					?.observeOn(Schedulers.io())
					?.flatMap { this@FragmentConfigVm.remoteApi!!.pullHotelInfo(config.serviceName?.replace(" ", "")!!) }
					?.observeOn(AndroidSchedulers.mainThread())
					?.filter { response ->
						if (RemoteResponse.ResponseStatus.OK.status == response?.code()) {
							DataIO.writeTemplate(context, response?.body()?.content?.get(0))
						}
						RemoteResponse.ResponseStatus.OK.status == response?.code()
					}
					?.observeOn(Schedulers.io())
					?.flatMap { response -> this@FragmentConfigVm.remoteApi!!.pullFile(response?.body()?.content?.get(0)?.hotelLogo ?: "") }
					?.observeOn(Schedulers.io())
					?.filter { response ->
						if (null != config.saveLocation) {
							// The path is saveLocation, the fragment's class name, StorageKey.logo
							// and the content subtype, so "/data/inn/" and "png" give "/data/inn/"
							// plus those two names and ".png".
							val downloadPath: String = String.format("%s%s%s.%s", config.saveLocation,
									fragment.javaClass.name, StorageKey.logo, response?.contentType()?.subtype())
							val file = FileUtils.createFile(downloadPath)
							FileUtils.saveFile(file, response?.byteStream())
							val info: HotelInfo? = DataIO.readTemplate<HotelInfo>(context, HotelInfo::class.java)
							// The stored hotel logo is replaced by the local path only when it
							// already held a remote one.
							if (null != info && null != info.hotelLogo) {
								info.hotelLogo = downloadPath
							}
							DataIO.writeTemplate(context, info)
						}
						true
					}
					?.observeOn(Schedulers.io())
					?.flatMap {
							// With no id the config is created; with an id the existing one is
							// changed.
							if (TextUtils.isEmpty(config.id)) {
								this@FragmentConfigVm.remoteApi!!.pushConfig(bodyConfig)
							} else {
								this@FragmentConfigVm.remoteApi!!.pushChangeConfig(bodyConfig)
							}
					}
					?.observeOn(AndroidSchedulers.mainThread())
					?.filter (
							{ response ->
								if (RemoteResponse.ResponseStatus.Created.status == response.code()) {
									DataIO.writeTemplate(context, response?.body()?.toConfig())
									viewport?.bindFinish(context.getString(R.string.bindSuccessfullyRestartNow))
								} else if (RemoteResponse.ResponseStatus.Unauthorized.status != response.code()
										&& null != response.errorBody()) {
									val jo: JSONObject = JSONObject(response?.errorBody()?.string())
									if (jo.has("message")) {
										viewport?.bindFinish(jo.getString("message"))
									}
								}
								RemoteResponse.ResponseStatus.Unauthorized.status == response.code()
							}
					)
					// On 401, log in again and repeat the upload
					?.observeOn(Schedulers.io())
					?.flatMap {
						// The login body is read from assets again, because the token may have
						// expired.
						val loginJson: RequestBody = RequestBody.create(MediaType.parse("application/json"), assetsAccount(fragment))
						this@FragmentConfigVm.remoteApi!!.pushLogin(loginJson)
					}
					?.observeOn(AndroidSchedulers.mainThread())
					?.filter { response ->
						response.body()?.token?.let { App.token = it }
						true
					}
					?.observeOn(Schedulers.io())
					?.flatMap {
							// Same create-or-change choice as the first upload, using the same
							// prebuilt body.
							if (TextUtils.isEmpty(config.id)) {
								this@FragmentConfigVm.remoteApi!!.pushConfig(bodyConfig)
							} else {
								this@FragmentConfigVm.remoteApi!!.pushChangeConfig(bodyConfig)
							}
					}
					?.observeOn(AndroidSchedulers.mainThread())
					?.filter { response ->
						if (RemoteResponse.ResponseStatus.Created.status == response.code()) {
							DataIO.writeTemplate(context, response?.body()?.toConfig())
							viewport?.bindFinish(context.getString(R.string.bindSuccessfullyRestartNow))
						} else if (RemoteResponse.ResponseStatus.Unauthorized.status != response.code()) {
							val jo: JSONObject = JSONObject(response?.errorBody()?.string())
							viewport?.bindFinish(jo.getString("message"))
						}
						// Every response passes here, so the upload is retried at most once.
						true
					}
					?.observeOn(AndroidSchedulers.mainThread())
					?.subscribe(object : RxAction<Deploy>(context) {
						override fun onSuccess(result: Deploy?) {}
						override fun onNext(response: Response<Deploy>) {
							super.onNext(response)
							viewport?.closeLoading()
						}

						override fun onComplete() {
							super.onComplete()
							viewport?.closeLoading()
						}

						override fun onError(e: Throwable) {
							super.onError(e)
							viewport?.closeLoading()
						}
					})
		}
	}

	/**
	 * Keys are written in a fixed order with every value quoted, including isActive as "1".
	 * createTime and updateTime both take the current time. id is added only for an existing
	 * binding, and createBy and updateBy only when an Account is stored.
	 */
	private fun configToJson(fragment: Fragment, config: Config): String {
		val account: Account? = DataIO.readTemplate<Account>(fragment.context, Account::class.java)
		val jsonBuilder: StringBuilder = StringBuilder()
		jsonBuilder.append("{")
		jsonBuilder.append("\"bindMac\":\"").append(escapeJson(config.nativeMac)).append("\",")
		jsonBuilder.append("\"createTime\":\"").append(TimeUtils.currentTime(TimeUtils.Format.def)).append("\",")
		jsonBuilder.append("\"deviceType\":\"").append(escapeJson(config.equipmentType)).append("\",")
		jsonBuilder.append("\"hotelNo\":\"").append(escapeJson(config.serviceName)).append("\",")
		jsonBuilder.append("\"hotelRoomNumber\":\"").append(escapeJson(config.roomNumber)).append("\",")
		jsonBuilder.append("\"isActive\":\"").append(1).append("\",")
		jsonBuilder.append("\"localIp\":\"").append(escapeJson(config.nativeIp)).append("\",")
		jsonBuilder.append("\"resourceVersion\":\"").append(escapeJson(config.resourceVersion)).append("\",")
		jsonBuilder.append("\"serverAddress\":\"").append(escapeJson(config.service)).append("\",")
		jsonBuilder.append("\"storagePlace\":\"").append(escapeJson(config.saveLocation)).append("\",")
		jsonBuilder.append("\"updateTime\":\"").append(TimeUtils.currentTime(TimeUtils.Format.def)).append("\"")
		if (!TextUtils.isEmpty(config.id)) {
			jsonBuilder.append(",")
			jsonBuilder.append("\"id\":\"").append(escapeJson(config.id)).append("\"")
		}
		if (null != account) {
			jsonBuilder.append(",")
			jsonBuilder.append("\"createBy\":\"").append(escapeJson(account.user?.user?.username)).append("\",")
			jsonBuilder.append("\"updateBy\":\"").append(escapeJson(account.user?.user?.nickName)).append("\"")
		}
		jsonBuilder.append("}")
		return jsonBuilder.toString()
	}

	// Escapes a value for use inside a JSON string literal
	private fun escapeJson(value: Any?): String {
		// JSONObject.quote escapes the text and wraps it in quotes, which the substring strips:
		// a"b becomes a\"b. A null value becomes the text "null" through toString.
		val quoted = JSONObject.quote(value.toString())
		return quoted.substring(1, quoted.length - 1)
	}

	private fun startActivity(fragment: Fragment?) {
		// The target activity is found by action name, and the extra tells it to show FragmentAd;
		// the current activity finishes so back navigation does not return here.
		val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
		intent.putExtra("fragment", FragmentAd::class.java.name)
		fragment?.activity?.startActivity(intent)
		fragment?.activity?.finish()
	}

	private fun assetsAccount(fragment: Fragment): String {
		// The "data" field of account.json is sent as-is as the login request body.
		return JSONObject(FileUtils.pullAssetsJson(fragment.context, "account.json")).getString("data")
	}


	private fun assetsConfig(fragment: Fragment): Config {
		val json: String = FileUtils.pullAssetsJson(fragment.context, "config.json")
		// config.json is parsed as a remote Response wrapper and only its data is kept; service
		// and serviceName are then overwritten with fixed values.
		val config = Gson().fromJson<RemoteResponse<Config>>(json, object : TypeToken<RemoteResponse<Config>>() {}.type).data
		config.service = "https://api.inn-service.example/"
		config.serviceName = "YOUR_HOTEL_NO"
		return config
	}

}
