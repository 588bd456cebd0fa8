/*
 * Single shared repository that sends user requests through the inherited NetworkApi and turns
 * each reply into a ResourceState using handler objects. createUser and updateScore return a
 * Boolean status, while requestUser maps the returned user list to a UIUser.
 */
package small.games.pinata.data.repository;

import small.games.pinata.data.ResourceState;
import small.games.pinata.data.api.response.ResponseUser;
import small.games.pinata.data.api.response.ResponseUserList;
import small.games.pinata.data.api.responseHandler.DefaultResponseHandler;
import small.games.pinata.data.exception.NotAuthorizedException;
import small.games.pinata.data.model.UIUser;

public class UserRepository extends BaseRepository {
    public static UserRepository INSTANCE;

    private UserRepository() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UserRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRepository();
        }
        return INSTANCE;
    }


    // -------------------------------* RESPONSE HANDLERS *-------------------------------
    private DefaultResponseHandler<ResponseUserList, UIUser> getUserResponseHandler =
            new DefaultResponseHandler<ResponseUserList, UIUser>() {
        @Override
        public UIUser map(ResponseUserList serverResponse) {
            // A null list is reported as NotAuthorizedException rather than as an empty result. An
            // empty list instead falls through to return null.
            if (serverResponse.getUsers() == null) throw new NotAuthorizedException("Users list is null");
            if (!serverResponse.getUsers().isEmpty()) {
                // Only the first entry is used; any other users in the list are ignored.
                ResponseUser user = serverResponse.getUsers().get(0);
                return new UIUser(user.getId(), user.getScore(), user.getUin());
            }

            return null;
        }
    };

    /**
     * Shared by createUser and updateScore, which both expect a status-only reply.
     */
    private DefaultResponseHandler.DataStatusResponseHandler statusResponseHandler =
            new DefaultResponseHandler.DataStatusResponseHandler();
    // -------------------------------* RESPONSE HANDLERS *-------------------------------

    public ResourceState<Boolean> createUser(String user_id) {
        return statusResponseHandler.handleResponse(networkApi.createUser(user_id));
    }

    public ResourceState<UIUser> requestUser(String userId) {
        return getUserResponseHandler.handleResponse(networkApi.getUsers(userId));
    }

    public ResourceState<Boolean> updateScore(String userId, int userScore) {
        return statusResponseHandler.handleResponse(networkApi.updateScore(userId, userScore));
    }

}
