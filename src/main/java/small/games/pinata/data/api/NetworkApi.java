/*
 * Declares the three form-encoded POST calls to the game server, each sending user_id: fetching
 * users, creating a user and setting a score. Replies are parsed into ResponseStatus or
 * ResponseUserList.
 */
package small.games.pinata.data.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import small.games.pinata.data.api.response.ResponseStatus;
import small.games.pinata.data.api.response.ResponseUserList;

public interface NetworkApi {

    @FormUrlEncoded
    @POST("get_user.php")
    Call<ResponseUserList> getUsers(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("insert_user.php")
    Call<ResponseStatus> createUser(@Field("user_id") String userId);


    @FormUrlEncoded
    @POST("update_user_score.php")
    Call<ResponseStatus> updateScore(@Field("user_id") String userId, @Field("user_score") int userScore);

}
